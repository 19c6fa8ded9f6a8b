/*
 * A one-shot queue task that passes the edit flag to the native switchEditingMode call for the
 * browser, and skips the call when its pointer is 0.
 */
package com.melralix.linux;

class SwitchEditingModeTask extends BrowserTask {
    protected boolean edit;

    public SwitchEditingModeTask(MozillaBrowserCanvas browser,
              boolean edit) {
        super(browser);
        this.edit = edit;
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            NativeMozillaLibrary.switchEditingMode(browser.getPointer(), edit);
        }
        setResult(new Object());
        return false;
    }
}
