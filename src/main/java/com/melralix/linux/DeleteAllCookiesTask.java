/*
 * Clears all cookies natively without checking the browser's pointer, then stores a plain Object
 * as the result.
 */
package com.melralix.linux;

class DeleteAllCookiesTask extends BrowserTask {

    public DeleteAllCookiesTask(MozillaBrowserCanvas browser, MozillaBrowserCanvas canvas) {
        super(browser);
    }

    public boolean task(TaskContext c) {
        NativeMozillaLibrary.deleteAllCookies();
        setResult(new Object());
        return false;
    }
}
