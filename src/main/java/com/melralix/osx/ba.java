package com.melralix.osx;

/** Turns the proxy off. */
class ba extends MessageTask {
    public ba(NativeBrowserCanvas browser) {
        super(browser, 260, null);
    }
}
