/*
 * Asks the native browser whether it can go back; when the browser's pointer is 0, the result is
 * false and no native call is made.
 */
package com.melralix.linux;

class CanGoBackTask extends BrowserTask {
    public CanGoBackTask(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            setResult(new Boolean(NativeMozillaLibrary.canGoBack(browser.getPointer())));
            return false;
        }
        setResult(new Boolean(false));
        return false;
    }
}
