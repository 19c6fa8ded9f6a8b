package com.melralix.linux;

class ce extends n {
    public ce(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(df c) {
        if (a.b() != 0) {
            NativeMozillaLibrary.selectAll(a.b());
        }
        setResult(new Object());
        return false;
    }
}
