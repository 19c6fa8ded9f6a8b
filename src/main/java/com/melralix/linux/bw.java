package com.melralix.linux;

class bw extends n {

    public bw(MozillaBrowserCanvas browser, MozillaBrowserCanvas canvas) {
        super(browser);
    }

    public boolean task(df c) {
        if (a.getPointer() != 0) {
            NativeMozillaLibrary.textZoom(a.getPointer(), -1);
        }
        setResult(new Object());
        return false;
    }
}
