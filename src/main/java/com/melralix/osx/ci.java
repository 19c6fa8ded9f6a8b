package com.melralix.osx;

/** Stops the load in progress. */
class ci extends MessageTask {
    public ci(NativeBrowserCanvas browser) {
        super(browser, 90, null);
    }
}
