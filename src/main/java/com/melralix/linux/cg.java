package com.melralix.linux;

class cg extends n {
    protected String prefID;
    protected boolean prefValue;

    public cg(MozillaBrowserCanvas browser,
              String prefID,
              boolean prefValue) {
        super(browser);
        this.prefID = prefID;
        this.prefValue = prefValue;
    }

    public boolean task(df c) {
        setResult(new Integer(NativeMozillaLibrary.setPrefProperty(prefID, prefValue)));
        return false;
    }
}
