/*
 * Reads an integer preference by ID through the native library and sets it, boxed as an Integer,
 * as the task's result.
 */
package com.melralix.linux;

class GetIntPrefTask extends BrowserTask {
    protected String prefID;

    public GetIntPrefTask(MozillaBrowserCanvas browser,
             String prefID) {
        super(browser);
        this.prefID = prefID;
    }

    public boolean task(TaskContext c) {
        setResult(new Integer(NativeMozillaLibrary.getIntPref(prefID)));
        return false;
    }
}
