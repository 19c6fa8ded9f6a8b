/*
 * A one-shot queue task that asks the native library to reload the browser's page, passing
 * reloadFlag through unchanged and doing nothing when the pointer is 0.
 */
package com.melralix.linux;

class ReloadTask extends BrowserTask {
    protected int reloadFlag;

    public ReloadTask(MozillaBrowserCanvas browser,
              int reloadFlag) {
        super(browser);
        this.reloadFlag = reloadFlag;
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            NativeMozillaLibrary.reload(browser.getPointer(), reloadFlag);
        }
        setResult(new Object());
        return false;
    }
}
