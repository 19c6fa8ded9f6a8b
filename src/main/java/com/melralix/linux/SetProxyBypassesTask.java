/*
 * Passes the bypass list string to the native library unchanged and stores the int it returns,
 * boxed, as the result.
 */
package com.melralix.linux;

class SetProxyBypassesTask extends BrowserTask {
    protected String bypassList;

    public SetProxyBypassesTask(MozillaBrowserCanvas browser,
              String bypassList) {
        super(browser);
        this.bypassList = bypassList;
    }

    public boolean task(TaskContext c) {
        setResult(new Integer(NativeMozillaLibrary.setProxyBypasses(bypassList)));
        return false;
    }
}
