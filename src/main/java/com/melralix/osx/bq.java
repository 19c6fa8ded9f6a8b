package com.melralix.osx;

/** Shows the print preview. */
class bq extends MessageTask {
    public bq(NativeBrowserCanvas browser) {
        super(browser, 170, null);
    }
}
