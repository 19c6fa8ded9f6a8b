package com.melralix.linux;

class cq extends n {
    public cq(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(df c) {
        if (a.b() != 0) {
            NativeMozillaLibrary.showAbout(a.b());
        }
        setResult(new Object());
        return false;
    }
}
