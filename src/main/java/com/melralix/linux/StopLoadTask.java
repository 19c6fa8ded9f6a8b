/*
 * A one-shot queue task that calls the native stopLoad for the browser, but only when its pointer
 * is not 0.
 */
package com.melralix.linux;

class StopLoadTask extends BrowserTask {
    public StopLoadTask(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            NativeMozillaLibrary.stopLoad(browser.getPointer());
        }
        setResult(new Object());
        return false;
    }
}
