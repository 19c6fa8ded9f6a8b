/*
 * Reads a preference through the native, which returns an int, and stores it boxed as an Integer,
 * not a Boolean.
 */
package com.melralix.linux;

class GetBoolPrefTask extends BrowserTask {
    protected String prefID;

    public GetBoolPrefTask(MozillaBrowserCanvas browser,
             String prefID) {
        super(browser);
        this.prefID = prefID;
    }

    public boolean task(TaskContext c) {
        setResult(new Integer(NativeMozillaLibrary.getBoolPref(prefID)));
        return false;
    }
}
