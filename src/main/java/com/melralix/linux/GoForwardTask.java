/*
 * Steps the native browser forward in its history when its pointer is non-zero.
 */
package com.melralix.linux;

class GoForwardTask extends BrowserTask {
    public GoForwardTask(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            NativeMozillaLibrary.goForward(browser.getPointer());
        }
        // Set even when the pointer was 0 and nothing ran, so a result is always present.
        setResult(new Object());
        return false;
    }
}
