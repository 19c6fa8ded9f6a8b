/*
 * A one-shot queue task that calls the native showAbout for the browser, but only when its pointer
 * is not 0.
 */
package com.melralix.linux;

class ShowAboutTask extends BrowserTask {
    public ShowAboutTask(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            NativeMozillaLibrary.showAbout(browser.getPointer());
        }
        setResult(new Object());
        return false;
    }
}
