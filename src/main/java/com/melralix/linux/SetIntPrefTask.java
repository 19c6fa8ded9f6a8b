/*
 * Sets an int preference through the native setPrefProperty overload and stores its int return
 * value, boxed, as the result; the browser's pointer is never checked.
 */
package com.melralix.linux;

class SetIntPrefTask extends BrowserTask {
    protected String prefID;
    protected int prefValue;

    public SetIntPrefTask(MozillaBrowserCanvas browser,
              String prefID,
              int prefValue) {
        super(browser);
        this.prefID = prefID;
        this.prefValue = prefValue;
    }

    public boolean task(TaskContext c) {
        setResult(new Integer(NativeMozillaLibrary.setPrefProperty(prefID, prefValue)));
        return false;
    }
}
