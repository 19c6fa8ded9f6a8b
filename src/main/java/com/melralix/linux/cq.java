package com.melralix.linux;

class cq extends n {
    public cq(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(df c) {
        if (a.getPointer() != 0) {
            NativeMozillaLibrary.showAbout(a.getPointer());
        }
        setResult(new Object());
        return false;
    }
}
