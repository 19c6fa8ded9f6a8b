package com.melralix.linux;

class x extends n {
    protected String prefID;

    public x(MozillaBrowserCanvas browser,
             String prefID) {
        super(browser);
        this.prefID = prefID;
    }

    public boolean task(df c) {
        setResult(NativeMozillaLibrary.getStringPref(prefID));
        return false;
    }
}
