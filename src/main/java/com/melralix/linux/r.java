package com.melralix.linux;

class r extends n {
    protected String prefID;

    public r(MozillaBrowserCanvas browser,
             String prefID) {
        super(browser);
        this.prefID = prefID;
    }

    public boolean task(df c) {
        setResult(new Integer(NativeMozillaLibrary.getBoolPref(prefID)));
        return false;
    }
}
