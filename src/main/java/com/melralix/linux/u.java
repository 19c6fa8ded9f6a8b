package com.melralix.linux;

class u extends n {
    public u(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(df c) {
        setResult(new Integer(NativeMozillaLibrary.getCookieMode()));
        return false;
    }
}
