/*
 * Fetches the page's selected text from the native browser as the task's result, or sets null
 * while the browser pointer is 0.
 */
package com.melralix.linux;

class GetSelectedTextTask extends BrowserTask {

    public GetSelectedTextTask(MozillaBrowserCanvas browser, MozillaBrowserCanvas canvas) {
        super(browser);
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            setResult(NativeMozillaLibrary.getSelectedText(browser.getPointer()));
            return false;
        }
        setResult(null);
        return false;
    }
}
