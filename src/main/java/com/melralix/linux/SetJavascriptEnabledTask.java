/*
 * Passes the enabled flag straight to the native library, which takes no browser pointer, and then
 * sets an Object result.
 */
package com.melralix.linux;

class SetJavascriptEnabledTask extends BrowserTask {
    protected boolean enabled;

    public SetJavascriptEnabledTask(MozillaBrowserCanvas browser,
              boolean enabled) {
        super(browser);
        this.enabled = enabled;
    }

    public boolean task(TaskContext c) {
        NativeMozillaLibrary.setJavascriptEnabled(enabled);
        setResult(new Object());
        return false;
    }
}
