/*
 * Fetches the current page title from the native browser as the result, or sets null when its
 * pointer is 0.
 */
package com.melralix.linux;

class GetTitleTask extends BrowserTask {
    public GetTitleTask(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            setResult(NativeMozillaLibrary.getTitle(browser.getPointer()));
            return false;
        }
        setResult(null);
        return false;
    }
}
