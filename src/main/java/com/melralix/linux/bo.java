package com.melralix.linux;

class bo extends n {
    public bo(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(df c) {
        if (a.getPointer() != 0) {
            NativeMozillaLibrary.goForward(a.getPointer());
        }
        setResult(new Object());
        return false;
    }
}
