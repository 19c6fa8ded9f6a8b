/*
 * Passes mode to the native useProxy call, with no pointer check, and stores its int return value,
 * boxed, as the result.
 */
package com.melralix.linux;

class UseProxyTask extends BrowserTask {
    protected int mode;

    public UseProxyTask(MozillaBrowserCanvas browser,
              int mode) {
        super(browser);
        this.mode = mode;
    }

    public boolean task(TaskContext c) {
        setResult(new Integer(NativeMozillaLibrary.useProxy(mode)));
        return false;
    }
}
