package com.melralix.osx;

/** Copies the selection. */
class w extends MessageTask {
    public w(NativeBrowserCanvas browser) {
        super(browser, 120, null);
    }
}
