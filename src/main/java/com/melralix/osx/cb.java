package com.melralix.osx;

/** Sets the cookie mode (1 all, 2 first party only, 3 none). */
class cb extends MessageTask {
    public cb(NativeBrowserCanvas browser, int mode) {
        super(browser, 220, new Integer(mode));
    }
}
