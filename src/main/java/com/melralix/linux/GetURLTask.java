/*
 * Fetches the browser's current URL from the native side as the result, or sets null when its
 * pointer is 0.
 */
package com.melralix.linux;

class GetURLTask extends BrowserTask {
    public GetURLTask(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            setResult(NativeMozillaLibrary.getURL(browser.getPointer()));
            return false;
        }
        setResult(null);
        return false;
    }
}
