package com.melralix.osx;

/** Prints the page. */
class bp extends MessageTask {
    public bp(NativeBrowserCanvas browser) {
        super(browser, 160, null);
    }
}
