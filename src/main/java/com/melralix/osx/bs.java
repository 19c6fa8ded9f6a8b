package com.melralix.osx;

/** Reloads the page. */
class bs extends MessageTask {
    public bs(NativeBrowserCanvas browser, int type) {
        super(browser, 80, new Integer(type));
    }
}
