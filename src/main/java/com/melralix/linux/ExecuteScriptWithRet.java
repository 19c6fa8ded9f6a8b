/*
 * Runs a script in the canvas's native browser and stores the script's result, or null while the
 * browser has no native pointer. It never re-queues.
 */
package com.melralix.linux;

public class ExecuteScriptWithRet extends BrowserTask {

    String script;
    
    public ExecuteScriptWithRet(MozillaBrowserCanvas browser, String script) {
        super(browser);
        this.script = script;
    }
    
    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            setResult(NativeMozillaLibrary.executeScriptWithResult(browser.getPointer(),
                    script));
            return false;
        }
        setResult(null);
        return false;
    }
}
