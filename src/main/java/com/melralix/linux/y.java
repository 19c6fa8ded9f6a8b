package com.melralix.linux;

class y extends n {
    public y(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(df c) {
        if (a.getPointer() != 0) {
            setResult(NativeMozillaLibrary.getTitle(a.getPointer()));
            return false;
        }
        setResult(null);
        return false;
    }
}
