/*
 * Sends message 330 with the focus value, 1 or 0, boxed as an Integer.
 */
package com.melralix.osx;

/** Tells the browser that it has (1) or has lost (0) the focus. */
class SetFocusTask extends MessageTask {
    public SetFocusTask(NativeBrowserCanvas browser, int focus) {
        super(browser, 330, new Integer(focus));
    }
}
