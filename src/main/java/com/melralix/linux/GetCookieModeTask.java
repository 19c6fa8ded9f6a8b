/*
 * Stores the native cookie mode, boxed as an Integer, without consulting the browser's pointer.
 */
package com.melralix.linux;

class GetCookieModeTask extends BrowserTask {
    public GetCookieModeTask(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(TaskContext c) {
        setResult(new Integer(NativeMozillaLibrary.getCookieMode()));
        return false;
    }
}
