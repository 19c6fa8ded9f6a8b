package com.melralix.linux;

class bq extends n {
    protected String html;

    public bq(MozillaBrowserCanvas browser,
              String html) {
        super(browser);
        this.html = html;
    }

    public boolean task(df c) {
        if (a.b() != 0) {
            NativeMozillaLibrary.insertHTML(a.b(), html);
        }
        setResult(new Object());
        return false;
    }
}
