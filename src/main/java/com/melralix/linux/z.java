package com.melralix.linux;

class z extends n {
    public z(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(df c) {
        if (a.getPointer() != 0) {
            setResult(NativeMozillaLibrary.getURL(a.getPointer()));
            return false;
        }
        setResult(null);
        return false;
    }
}
