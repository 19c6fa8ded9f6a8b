package com.melralix.osx;

/** Runs a script in the page. */
class bd extends MessageTask {
    public bd(NativeBrowserCanvas browser, String script) {
        super(browser, 100, script);
    }
}
