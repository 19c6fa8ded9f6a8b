package com.melralix.osx;

/** Turns scripts on or off. */
class bb extends MessageTask {
    public bb(NativeBrowserCanvas browser, boolean enabled) {
        super(browser, 190, new Integer(enabled ? 1 : 0));
    }
}
