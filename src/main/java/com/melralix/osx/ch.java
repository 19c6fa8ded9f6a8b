package com.melralix.osx;

/** Shows or hides the scroll bars. */
class ch extends MessageTask {
    public ch(NativeBrowserCanvas browser, boolean show) {
        super(browser, 310, new Integer(show ? 1 : 0));
    }
}
