/*
 * Wraps a browser as a Runnable whose run simply calls that browser's grabFocus.
 */
package com.melralix.linux;

/** Gives a browser the focus later on the event thread, after a mouse press. */
final class GrabFocusLater implements Runnable {
    final MozillaBrowserCanvas browser;

    GrabFocusLater(MozillaBrowserCanvas browser) {
        this.browser = browser;
    }

    public void run() {
        browser.grabFocus();
    }
}
