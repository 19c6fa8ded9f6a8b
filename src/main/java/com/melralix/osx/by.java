package com.melralix.osx;

/** Selects the whole page. */
class by extends MessageTask {
    public by(NativeBrowserCanvas browser) {
        super(browser, 150, null);
    }
}
