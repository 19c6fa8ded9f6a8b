package com.melralix.linux;

/** The first task of the queue: loads the native library and starts it. */
class k extends n {

    public k(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(df c) {
        NativeMozillaLibrary.initialize();
        NativeMozillaLibrary.initPaths();
        setResult(new Object());
        return false;
    }
}
