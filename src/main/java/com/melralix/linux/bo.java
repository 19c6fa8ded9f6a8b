package com.melralix.linux;

class bo extends n {
    public bo(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(df c) {
        if (a.b() != 0) {
            NativeMozillaLibrary.goForward(a.b());
        }
        setResult(new Object());
        return false;
    }
}
