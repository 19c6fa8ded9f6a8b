package com.melralix.linux;

class bv extends n {

    public bv(MozillaBrowserCanvas browser, MozillaBrowserCanvas canvas) {
        super(browser);
    }

    public boolean task(df c) {
        NativeMozillaLibrary.deleteAllCookies();
        setResult(new Object());
        return false;
    }
}
