/*
 * A one-shot queue task that passes location to the native scrollToY call for the browser, and
 * sets an Object result even when the pointer is 0.
 */
package com.melralix.linux;

class ScrollToY extends BrowserTask {
    protected int location;

    public ScrollToY(MozillaBrowserCanvas browser,
                     int location) {
        super(browser);
        this.location = location;
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            NativeMozillaLibrary.scrollToY(browser.getPointer(), location);
        }
        setResult(new Object());
        return false;
    }
}
