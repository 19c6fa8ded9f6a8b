/*
 * A one-shot queue task that calls the native selectAll for the browser, but only when its pointer
 * is not 0.
 */
package com.melralix.linux;

class SelectAllTask extends BrowserTask {
    public SelectAllTask(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            NativeMozillaLibrary.selectAll(browser.getPointer());
        }
        setResult(new Object());
        return false;
    }
}
