package com.melralix.linux;

/** Gives a browser the focus later on the event thread, after a mouse press. */
final class dc implements Runnable {
    final MozillaBrowserCanvas browser;

    dc(MozillaBrowserCanvas browser) {
        this.browser = browser;
    }

    public void run() {
        browser.grabFocus();
    }
}
