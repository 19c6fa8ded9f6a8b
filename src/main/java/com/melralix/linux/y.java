package com.melralix.linux;

class y extends n {
    public y(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(df c) {
        if (a.b() != 0) {
            setResult(NativeMozillaLibrary.getTitle(a.b()));
            return false;
        }
        setResult(null);
        return false;
    }
}
