package com.melralix.linux;

class z extends n {
    public z(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(df c) {
        if (a.b() != 0) {
            setResult(NativeMozillaLibrary.getURL(a.b()));
            return false;
        }
        setResult(null);
        return false;
    }
}
