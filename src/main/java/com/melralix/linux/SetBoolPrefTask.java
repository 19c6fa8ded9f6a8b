/*
 * Sets a boolean preference through the native setPrefProperty overload and stores its int return
 * value, boxed, as the result; unlike the browser tasks, it never checks the browser's pointer.
 */
package com.melralix.linux;

class SetBoolPrefTask extends BrowserTask {
    protected String prefID;
    protected boolean prefValue;

    public SetBoolPrefTask(MozillaBrowserCanvas browser,
              String prefID,
              boolean prefValue) {
        super(browser);
        this.prefID = prefID;
        this.prefValue = prefValue;
    }

    public boolean task(TaskContext c) {
        setResult(new Integer(NativeMozillaLibrary.setPrefProperty(prefID, prefValue)));
        return false;
    }
}
