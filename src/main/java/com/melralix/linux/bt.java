package com.melralix.linux;

class bt extends n {
    protected int referContext;
    protected String url;
    protected byte[] postData;
    protected String postHeader;
    protected String context;

    public bt(MozillaBrowserCanvas browser, int referContext, String url,
              byte[] postData, String postHeader, String context) {
        super(browser);
        this.referContext = referContext;
        this.url = url;
        this.postData = postData;
        this.postHeader = postHeader;
        this.context = context;
    }

    public boolean task(df c) {
        if (a.getPointer() != 0) {
            NativeMozillaLibrary.loadURLWithPost(a.getPointer(), referContext, url,
                                                 postData, postHeader, context);
        }
        setResult(new Object());
        return false;
    }
}
