package com.melralix.linux;

class cb extends n {
    protected int reloadFlag;

    public cb(MozillaBrowserCanvas browser,
              int reloadFlag) {
        super(browser);
        this.reloadFlag = reloadFlag;
    }

    public boolean task(df c) {
        if (a.getPointer() != 0) {
            NativeMozillaLibrary.reload(a.getPointer(), reloadFlag);
        }
        setResult(new Object());
        return false;
    }
}
