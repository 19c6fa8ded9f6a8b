/*
 * Carries a width and height from the native side and, when run as a BrowserCallback, wraps them
 * with an empty string in a WindowEvent for its browser's propagateWindowResize.
 */
package com.melralix.linux;

import com.melralix.event.WindowEvent;

/** Hands the size that a page asks for its window on to its browser's listeners. */
class OnWindowResize extends BrowserCallback {
    protected int width;
    protected int height;

    public OnWindowResize(MozillaBrowserCanvas browser, int width, int height) {
        super(browser);
        this.width = width;
        this.height = height;
    }

    public void propogate() {
        browser.propagateWindowResize(new WindowEvent(browser, width, height, ""));
    }
}
