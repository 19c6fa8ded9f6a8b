package com.melralix.osx;

/** Saves the page to a file. */
class bw extends MessageTask {
    public bw(NativeBrowserCanvas browser, String fileName) {
        super(browser, 180, fileName);
    }
}
