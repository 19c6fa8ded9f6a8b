package com.melralix.osx;

/** Scrolls the page across (510) or down (520) to a position. */
class bx extends MessageTask {
    public bx(NativeBrowserCanvas browser, int messageID, int position) {
        super(browser, messageID, new Integer(position));
    }
}
