package com.melralix.linux;

class bi extends n {
    public bi(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(df c) {
        if (a.getPointer() != 0) {
            NativeMozillaLibrary.copy(a.getPointer());
        }
        setResult(new Object());
        return false;
    }
}
