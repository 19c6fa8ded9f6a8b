/*
 * Fetches the proxy bypass list from the native library as the task's result, without needing the
 * browser's pointer.
 */
package com.melralix.linux;

class GetProxyBypassesTask extends BrowserTask {
    public GetProxyBypassesTask(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(TaskContext c) {
        setResult(NativeMozillaLibrary.getProxyBypasses());
        return false;
    }
}
