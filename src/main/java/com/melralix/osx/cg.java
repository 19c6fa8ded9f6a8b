package com.melralix.osx;

/** Shows the browser's about box. */
class cg extends MessageTask {
    public cg(NativeBrowserCanvas browser) {
        super(browser, 320, null);
    }
}
