/*
 * Inserts a given HTML string into the native browser's page when its pointer is non-zero; a plain
 * Object is set as the result either way.
 */
package com.melralix.linux;

class InsertHTMLTask extends BrowserTask {
    protected String html;

    public InsertHTMLTask(MozillaBrowserCanvas browser,
              String html) {
        super(browser);
        this.html = html;
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            NativeMozillaLibrary.insertHTML(browser.getPointer(), html);
        }
        setResult(new Object());
        return false;
    }
}
