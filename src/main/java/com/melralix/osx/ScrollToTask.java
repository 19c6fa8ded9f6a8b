/*
 * Sends the caller's message id, with the position boxed as an Integer as the payload.
 */
package com.melralix.osx;

/** Scrolls the page across (510) or down (520) to a position. */
class ScrollToTask extends MessageTask {
    public ScrollToTask(NativeBrowserCanvas browser, int messageID, int position) {
        super(browser, messageID, new Integer(position));
    }
}
