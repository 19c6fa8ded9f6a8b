/*
 * Runs the native cut only when the browser's pointer is nonzero; either way, a plain Object is
 * stored as the result.
 */
package com.melralix.linux;

class CutTask extends BrowserTask {
    public CutTask(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            NativeMozillaLibrary.cut(browser.getPointer());
        }
        setResult(new Object());
        return false;
    }
}
