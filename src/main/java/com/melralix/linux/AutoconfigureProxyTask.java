/*
 * Passes the URL to the native proxy autoconfiguration and stores its int answer, boxed, as the
 * result; the browser's pointer is not consulted.
 */
package com.melralix.linux;

class AutoconfigureProxyTask extends BrowserTask {
    protected String url;

    public AutoconfigureProxyTask(MozillaBrowserCanvas browser,
              String url) {
        super(browser);
        this.url = url;
    }

    public boolean task(TaskContext c) {
        setResult(new Integer(NativeMozillaLibrary.autoconfigureProxy(url)));
        return false;
    }
}
