/*
 * A one-shot queue task that hands a proxy username and password to the native library for this
 * browser, and skips the call when its pointer is 0.
 */
package com.melralix.linux;

class ProxyAuth extends BrowserTask {
    protected String username;
    protected String password;

    public ProxyAuth(MozillaBrowserCanvas browser,
                     String username,
                     String password) {
        super(browser);
        this.username = username;
        this.password = password;
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            NativeMozillaLibrary.setProxyAuth(browser.getPointer(), username, password);
        }
        setResult(new Object());
        return false;
    }
}
