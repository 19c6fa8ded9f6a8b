package com.melralix.linux;

class bq extends n {
    protected String html;

    public bq(MozillaBrowserCanvas browser,
              String html) {
        super(browser);
        this.html = html;
    }

    public boolean task(df c) {
        if (a.getPointer() != 0) {
            NativeMozillaLibrary.insertHTML(a.getPointer(), html);
        }
        setResult(new Object());
        return false;
    }
}
