/*
 * Reads a string preference by ID through the native library as the task's result, whatever the
 * browser's pointer is.
 */
package com.melralix.linux;

class GetStringPrefTask extends BrowserTask {
    protected String prefID;

    public GetStringPrefTask(MozillaBrowserCanvas browser,
             String prefID) {
        super(browser);
        this.prefID = prefID;
    }

    public boolean task(TaskContext c) {
        setResult(NativeMozillaLibrary.getStringPref(prefID));
        return false;
    }
}
