package com.melralix.linux;

class ci extends n {
    protected String siteName;
    protected String cookie;

    public ci(MozillaBrowserCanvas browser,
              String siteName,
              String cookie) {
        super(browser);
        this.siteName = siteName;
        this.cookie = cookie;
    }

    public boolean task(df c) {
        NativeMozillaLibrary.setCookie(siteName, cookie);
        setResult(new Object());
        return false;
    }
}
