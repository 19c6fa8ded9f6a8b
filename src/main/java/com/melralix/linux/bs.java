package com.melralix.linux;

class bs extends n {
    protected String url;

    public bs(MozillaBrowserCanvas browser,
              String url) {
        super(browser);
        this.url = url;
    }

    public boolean task(df c) {
        if (a.getPointer() != 0) {
            NativeMozillaLibrary.loadURL(a.getPointer(), url);
        }
        setResult(new Object());
        return false;
    }
}
