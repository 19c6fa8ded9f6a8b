package com.melralix.osx;

/** Cuts the selection. */
class x extends MessageTask {
    public x(NativeBrowserCanvas browser) {
        super(browser, 130, null);
    }
}
