/*
 * Stores the native's cookie value for siteName directly as the result, without consulting the
 * browser's pointer.
 */
package com.melralix.linux;

class GetCookieTask extends BrowserTask {
    protected String siteName;

    public GetCookieTask(MozillaBrowserCanvas browser,
             String siteName) {
        super(browser);
        this.siteName = siteName;
    }

    public boolean task(TaskContext c) {
        setResult(NativeMozillaLibrary.getCookie(siteName));
        return false;
    }
}
