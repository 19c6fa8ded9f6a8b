/*
 * Stores the native document pointer for this browser as an Integer; with a browser pointer of 0,
 * it stores 0.
 */
package com.melralix.linux;

class GetDocumentTask extends BrowserTask {
    public GetDocumentTask(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            setResult(new Integer(NativeMozillaLibrary.getDocument(browser.getPointer())));
            return false;
        }
        setResult(new Integer(0));
        return false;
    }
}
