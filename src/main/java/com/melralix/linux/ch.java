package com.melralix.linux;

class ch extends n {
    protected String bypassList;

    public ch(MozillaBrowserCanvas browser,
              String bypassList) {
        super(browser);
        this.bypassList = bypassList;
    }

    public boolean task(df c) {
        setResult(new Integer(NativeMozillaLibrary.setProxyBypasses(bypassList)));
        return false;
    }
}
