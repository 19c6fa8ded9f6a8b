package com.melralix.linux;

class w extends n {
    protected String prefID;

    public w(MozillaBrowserCanvas browser,
             String prefID) {
        super(browser);
        this.prefID = prefID;
    }

    public boolean task(df c) {
        setResult(new Integer(NativeMozillaLibrary.getIntPref(prefID)));
        return false;
    }
}
