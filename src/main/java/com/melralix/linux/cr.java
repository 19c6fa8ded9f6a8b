package com.melralix.linux;

class cr extends n {
    public cr(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(df c) {
        if (a.getPointer() != 0) {
            NativeMozillaLibrary.stopLoad(a.getPointer());
        }
        setResult(new Object());
        return false;
    }
}
