/*
 * Sends message 310 with 1 to show the bars and 0 to hide them.
 */
package com.melralix.osx;

/** Shows or hides the scroll bars. */
class ShowScrollBarsTask extends MessageTask {
    public ShowScrollBarsTask(NativeBrowserCanvas browser, boolean show) {
        super(browser, 310, new Integer(show ? 1 : 0));
    }
}
