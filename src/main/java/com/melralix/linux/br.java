package com.melralix.linux;

class br extends n {
    protected String html;
    protected String baseURL;

    public br(MozillaBrowserCanvas browser, String html, String baseURL) {
        super(browser);
        this.html = html;
        this.baseURL = baseURL;
    }

    public boolean task(df c) {
        if (a.getPointer() != 0) {
            NativeMozillaLibrary.loadHTML(a.getPointer(), html, baseURL, "text/html");
        }
        setResult(new Object());
        return false;
    }
}
