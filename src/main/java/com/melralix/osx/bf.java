package com.melralix.osx;

/** Goes forward in the browser's history. */
class bf extends MessageTask {
    public bf(NativeBrowserCanvas browser) {
        super(browser, 70, null);
    }
}
