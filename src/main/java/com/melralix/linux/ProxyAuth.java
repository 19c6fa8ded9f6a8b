package com.melralix.linux;

class ProxyAuth extends n {
    protected String username;
    protected String password;

    public ProxyAuth(MozillaBrowserCanvas browser,
                     String username,
                     String password) {
        super(browser);
        this.username = username;
        this.password = password;
    }

    public boolean task(df c) {
        if (a.getPointer() != 0) {
            NativeMozillaLibrary.setProxyAuth(a.getPointer(), username, password);
        }
        setResult(new Object());
        return false;
    }
}
