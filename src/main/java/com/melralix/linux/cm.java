package com.melralix.linux;

class cm extends n {
    protected String prefID;
    protected int prefValue;

    public cm(MozillaBrowserCanvas browser,
              String prefID,
              int prefValue) {
        super(browser);
        this.prefID = prefID;
        this.prefValue = prefValue;
    }

    public boolean task(df c) {
        setResult(new Integer(NativeMozillaLibrary.setPrefProperty(prefID, prefValue)));
        return false;
    }
}
