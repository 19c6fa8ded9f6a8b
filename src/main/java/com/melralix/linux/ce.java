package com.melralix.linux;

class ce extends n {
    public ce(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(df c) {
        if (a.getPointer() != 0) {
            NativeMozillaLibrary.selectAll(a.getPointer());
        }
        setResult(new Object());
        return false;
    }
}
