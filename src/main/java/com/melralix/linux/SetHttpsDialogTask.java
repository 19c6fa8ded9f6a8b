/*
 * Changes the HTTPS dialog setting in the native library, with no pointer check, and sets an
 * Object result.
 */
package com.melralix.linux;

class SetHttpsDialogTask extends BrowserTask {
    protected boolean disable;

    public SetHttpsDialogTask(MozillaBrowserCanvas browser, boolean disable) {
        super(browser);
        this.disable = disable;
    }

    public boolean task(TaskContext c) {
        // The native call takes the opposite sense, so disable true becomes setHttpsDialog(false).
        NativeMozillaLibrary.setHttpsDialog(!disable);
        setResult(new Object());
        return false;
    }
}
