/*
 * Passes the focus flags to the canvas's native browser if it has a native pointer. It sets a new
 * Object as the result on both paths and never re-queues.
 */
package com.melralix.linux;

class SetFocusTask extends BrowserTask {
    protected int flags;

    public SetFocusTask(MozillaBrowserCanvas browser,
                        int flags) {
        super(browser);
        this.flags = flags;
    }
    
    public boolean task(TaskContext c) {
        if(browser.getPointer() != 0) {
            NativeMozillaLibrary.setFocus(browser.getPointer(), flags);
            setResult(new Object());
        } else {
            setResult(new Object());
        }
        return false;
    }
}
