package com.melralix.osx;

/** Sets the hosts that no proxy is used for. */
class ca extends MessageTask {
    public ca(NativeBrowserCanvas browser, String bypasses) {
        super(browser, 250, bypasses);
    }
}
