package com.melralix.osx;

/** Tells the browser that it has (1) or has lost (0) the focus. */
class cd extends MessageTask {
    public cd(NativeBrowserCanvas browser, int focus) {
        super(browser, 330, new Integer(focus));
    }
}
