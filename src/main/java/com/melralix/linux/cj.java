package com.melralix.linux;

class cj extends n {
    protected int cookieMode;

    public cj(MozillaBrowserCanvas browser,
              int cookieMode) {
        super(browser);
        this.cookieMode = cookieMode;
    }

    public boolean task(df c) {
        NativeMozillaLibrary.setCookieMode(cookieMode);
        setResult(new Object());
        return false;
    }
}
