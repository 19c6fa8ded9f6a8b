/*
 * Runs the script natively only when the browser's pointer is nonzero, otherwise the script is
 * dropped; the result is always a plain Object, never a script value.
 */
package com.melralix.linux;

class ExecuteScriptTask extends BrowserTask {
    protected String script;

    public ExecuteScriptTask(MozillaBrowserCanvas browser,
              String script) {
        super(browser);
        this.script = script;
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            NativeMozillaLibrary.executeScript(browser.getPointer(), script);
        }
        setResult(new Object());
        return false;
    }
}
