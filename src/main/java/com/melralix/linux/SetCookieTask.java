/*
 * Hands a site name and a cookie string to the native library; that call takes no browser pointer,
 * so it runs whatever the pointer is.
 */
package com.melralix.linux;

class SetCookieTask extends BrowserTask {
    protected String siteName;
    protected String cookie;

    public SetCookieTask(MozillaBrowserCanvas browser,
              String siteName,
              String cookie) {
        super(browser);
        this.siteName = siteName;
        this.cookie = cookie;
    }

    public boolean task(TaskContext c) {
        NativeMozillaLibrary.setCookie(siteName, cookie);
        setResult(new Object());
        return false;
    }
}
