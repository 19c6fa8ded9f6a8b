package com.melralix.linux;

class cp extends n {
    protected String prefID;
    protected String prefValue;

    public cp(MozillaBrowserCanvas browser,
              String prefID,
              String prefValue) {
        super(browser);
        this.prefID = prefID;
        this.prefValue = prefValue;
    }

    public boolean task(df c) {
        setResult(new Integer(NativeMozillaLibrary.setPrefProperty(prefID, prefValue)));
        return false;
    }
}
