package com.melralix.linux;

class cs extends n {
    protected String url;

    public cs(MozillaBrowserCanvas browser,
              String url) {
        super(browser);
        this.url = url;
    }

    public boolean task(df c) {
        setResult(new Integer(NativeMozillaLibrary.autoconfigureProxy(url)));
        return false;
    }
}
