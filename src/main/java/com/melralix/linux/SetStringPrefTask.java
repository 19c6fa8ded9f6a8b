/*
 * Sets a string preference through the native setPrefProperty overload and stores its int return
 * value, boxed, as the result; the browser's pointer is never checked.
 */
package com.melralix.linux;

class SetStringPrefTask extends BrowserTask {
    protected String prefID;
    protected String prefValue;

    public SetStringPrefTask(MozillaBrowserCanvas browser,
              String prefID,
              String prefValue) {
        super(browser);
        this.prefID = prefID;
        this.prefValue = prefValue;
    }

    public boolean task(TaskContext c) {
        setResult(new Integer(NativeMozillaLibrary.setPrefProperty(prefID, prefValue)));
        return false;
    }
}
