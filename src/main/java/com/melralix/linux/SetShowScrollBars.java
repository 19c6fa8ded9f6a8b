/*
 * A one-shot queue task that passes the show flag to the native setShowScrollBars call for the
 * browser, and skips the call when its pointer is 0.
 */
package com.melralix.linux;

class SetShowScrollBars extends BrowserTask {
    protected boolean show;

    public SetShowScrollBars(MozillaBrowserCanvas browser,
                             boolean show) {
        super(browser);
        this.show = show;
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            NativeMozillaLibrary.setShowScrollBars(browser.getPointer(), show);
        }
        setResult(new Object());
        return false;
    }
}
