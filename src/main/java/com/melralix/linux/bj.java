package com.melralix.linux;

class bj extends n {
    public bj(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(df c) {
        if (a.getPointer() != 0) {
            NativeMozillaLibrary.cut(a.getPointer());
        }
        setResult(new Object());
        return false;
    }
}
