/*
 * Sends message 100 through MessageTask, with the script string as its argument.
 */
package com.melralix.osx;

/** Runs a script in the page. */
class ExecuteScriptTask extends MessageTask {
    public ExecuteScriptTask(NativeBrowserCanvas browser, String script) {
        super(browser, 100, script);
    }
}
