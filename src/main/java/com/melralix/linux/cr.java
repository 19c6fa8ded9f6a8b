package com.melralix.linux;

class cr extends n {
    public cr(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(df c) {
        if (a.b() != 0) {
            NativeMozillaLibrary.stopLoad(a.b());
        }
        setResult(new Object());
        return false;
    }
}
