/*
 * Asks the native browser whether it can go forward; when the browser's pointer is 0, the result
 * is false and no native call is made.
 */
package com.melralix.linux;

class CanGoForwardTask extends BrowserTask {
    public CanGoForwardTask(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            setResult(new Boolean(NativeMozillaLibrary.canGoForward(browser.getPointer())));
            return false;
        }
        setResult(new Boolean(false));
        return false;
    }
}
