/*
 * Starts a load of a URL with POST data, a POST header, a refer context and a context string
 * through the native browser, when its pointer is non-zero.
 */
package com.melralix.linux;

class LoadURLWithPostTask extends BrowserTask {
    protected int referContext;
    protected String url;
    protected byte[] postData;
    protected String postHeader;
    protected String context;

    public LoadURLWithPostTask(MozillaBrowserCanvas browser, int referContext, String url,
              byte[] postData, String postHeader, String context) {
        super(browser);
        this.referContext = referContext;
        this.url = url;
        this.postData = postData;
        this.postHeader = postHeader;
        this.context = context;
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            NativeMozillaLibrary.loadURLWithPost(browser.getPointer(), referContext, url,
                                                 postData, postHeader, context);
        }
        // Set even when the pointer was 0, so a result is always present after the task runs.
        setResult(new Object());
        return false;
    }
}
