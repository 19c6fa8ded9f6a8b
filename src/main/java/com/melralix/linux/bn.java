package com.melralix.linux;

class bn extends n {
    public bn(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(df c) {
        if (a.getPointer() != 0) {
            NativeMozillaLibrary.goBack(a.getPointer());
        }
        setResult(new Object());
        return false;
    }
}
