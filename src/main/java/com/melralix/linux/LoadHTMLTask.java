/*
 * Hands an HTML string and a base URL to the native browser to load when its pointer is non-zero,
 * and sets a plain Object result either way.
 */
package com.melralix.linux;

class LoadHTMLTask extends BrowserTask {
    protected String html;
    protected String baseURL;

    public LoadHTMLTask(MozillaBrowserCanvas browser, String html, String baseURL) {
        super(browser);
        this.html = html;
        this.baseURL = baseURL;
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            NativeMozillaLibrary.loadHTML(browser.getPointer(), html, baseURL, "text/html");
        }
        setResult(new Object());
        return false;
    }
}
