/*
 * A one-shot queue task that asks the native library for an image of the page, passing entirePage
 * through, and stores whatever comes back as the result.
 */
package com.melralix.linux;

class SavePageToBufferedImageTask extends BrowserTask {
    protected boolean entirePage;

    public SavePageToBufferedImageTask(MozillaBrowserCanvas browser,
              boolean entirePage) {
        super(browser);
        this.entirePage = entirePage;
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            setResult(NativeMozillaLibrary.savePageToBufferedImage(browser.getPointer(), entirePage));
            return false;
        }
        // With a pointer of 0 the result is null, so callers must be ready for no image.
        setResult(null);
        return false;
    }
}
