package com.melralix.linux;

class bm extends n {
    protected String url;
    protected String fileName;

    public bm(MozillaBrowserCanvas browser,
              String url,
              String fileName) {
        super(browser);
        this.url = url;
        this.fileName = fileName;
    }

    public boolean task(df c) {
        NativeMozillaLibrary.generateWebPageImageOffscreen(url, fileName);
        setResult(new Object());
        return false;
    }
}
