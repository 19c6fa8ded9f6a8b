/*
 * Subclasses implement propogate; run only forwards to it, so the callback can be handed to
 * anything that accepts a Runnable.
 */
package com.melralix.linux;

/** A callback posted to the event thread that hands an event on to a browser's listeners. */
abstract class BrowserCallback implements Runnable {
    protected MozillaBrowserCanvas browser;

    public BrowserCallback(MozillaBrowserCanvas browser) {
        this.browser = browser;
    }

    public abstract void propogate();

    public void run() {
        propogate();
    }
}
