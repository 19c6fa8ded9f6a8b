/*
 * A one-shot queue task that asks the native library to write the page as a bitmap image to
 * fileName, and stores the native int return value, boxed, as the result.
 */
package com.melralix.linux;

class SavePageToBitmapImageTask extends BrowserTask {
    protected String fileName;
    protected boolean saveCurrentSiteOnly;

    public SavePageToBitmapImageTask(MozillaBrowserCanvas browser,
              String fileName,
              boolean saveCurrentSiteOnly) {
        super(browser);
        this.fileName = fileName;
        this.saveCurrentSiteOnly = saveCurrentSiteOnly;
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            setResult(new Integer(NativeMozillaLibrary.savePageToBitmapImage(fileName,
                    saveCurrentSiteOnly, browser.getPointer())));
            return false;
        }
        // With a pointer of 0 the result is 0, so a caller gets an Integer whichever path ran.
        setResult(new Integer(0));
        return false;
    }
}
