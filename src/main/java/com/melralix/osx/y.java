package com.melralix.osx;

/** Turns the HTTPS dialogs off, or on again. */
class y extends MessageTask {
    public y(NativeBrowserCanvas browser, boolean disabled) {
        super(browser, 300, new Integer(disabled ? 1 : 0));
    }
}
