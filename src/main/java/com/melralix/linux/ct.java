package com.melralix.linux;

class ct extends n {
    protected int mode;

    public ct(MozillaBrowserCanvas browser,
              int mode) {
        super(browser);
        this.mode = mode;
    }

    public boolean task(df c) {
        setResult(new Integer(NativeMozillaLibrary.useProxy(mode)));
        return false;
    }
}
