package com.melralix.linux;

class bx extends n {

    public bx(MozillaBrowserCanvas browser, MozillaBrowserCanvas canvas) {
        super(browser);
    }

    public boolean task(df c) {
        if (a.getPointer() != 0) {
            NativeMozillaLibrary.textZoom(a.getPointer(), 1);
        }
        setResult(new Object());
        return false;
    }
}
