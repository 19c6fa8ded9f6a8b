package com.melralix.linux;

class bj extends n {
    public bj(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(df c) {
        if (a.b() != 0) {
            NativeMozillaLibrary.cut(a.b());
        }
        setResult(new Object());
        return false;
    }
}
