package com.melralix.linux;

class t extends n {
    protected String siteName;

    public t(MozillaBrowserCanvas browser,
             String siteName) {
        super(browser);
        this.siteName = siteName;
    }

    public boolean task(df c) {
        setResult(NativeMozillaLibrary.getCookie(siteName));
        return false;
    }
}
