/*
 * Passes cookieMode to the native library without looking at the browser's pointer, then sets an
 * Object result; the browser is only handed to the base task.
 */
package com.melralix.linux;

class SetCookieModeTask extends BrowserTask {
    protected int cookieMode;

    public SetCookieModeTask(MozillaBrowserCanvas browser,
              int cookieMode) {
        super(browser);
        this.cookieMode = cookieMode;
    }

    public boolean task(TaskContext c) {
        NativeMozillaLibrary.setCookieMode(cookieMode);
        setResult(new Object());
        return false;
    }
}
