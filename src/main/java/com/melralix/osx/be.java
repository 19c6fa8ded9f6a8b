package com.melralix.osx;

/** Goes back in the browser's history. */
class be extends MessageTask {
    public be(NativeBrowserCanvas browser) {
        super(browser, 60, null);
    }
}
