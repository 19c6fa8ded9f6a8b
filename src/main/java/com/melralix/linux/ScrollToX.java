/*
 * A one-shot queue task that passes location to the native scrollToX call for the browser, and
 * sets an Object result even when the pointer is 0.
 */
package com.melralix.linux;

class ScrollToX extends BrowserTask {
    protected int location;

    public ScrollToX(MozillaBrowserCanvas browser,
                     int location) {
        super(browser);
        this.location = location;
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            NativeMozillaLibrary.scrollToX(browser.getPointer(), location);
        }
        setResult(new Object());
        return false;
    }
}
