/*
 * Runs the native copy only when the browser's pointer is nonzero; either way, a plain Object is
 * stored as the result.
 */
package com.melralix.linux;

class CopyTask extends BrowserTask {
    public CopyTask(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            NativeMozillaLibrary.copy(browser.getPointer());
        }
        setResult(new Object());
        return false;
    }
}
