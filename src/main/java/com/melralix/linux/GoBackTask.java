/*
 * Steps the native browser back in its history when its pointer is non-zero.
 */
package com.melralix.linux;

class GoBackTask extends BrowserTask {
    public GoBackTask(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            NativeMozillaLibrary.goBack(browser.getPointer());
        }
        // Set even when the pointer was 0 and nothing ran, so a result is always present.
        setResult(new Object());
        return false;
    }
}
