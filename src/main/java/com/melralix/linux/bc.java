package com.melralix.linux;

class bc extends n {

    public bc(MozillaBrowserCanvas browser, MozillaBrowserCanvas canvas) {
        super(browser);
    }

    public boolean task(df c) {
        if (a.getPointer() != 0) {
            setResult(NativeMozillaLibrary.getSelectedText(a.getPointer()));
            return false;
        }
        setResult(null);
        return false;
    }
}
