/*
 * Subclasses write propogate, and run only calls it, so any callback can be handed to code that
 * takes a Runnable.
 */
package com.melralix.osx;

/** An event from the native side that hands itself on to a browser's listeners. */
abstract class BrowserCallback implements Runnable {
    protected NativeBrowserCanvas browser;

    public BrowserCallback(NativeBrowserCanvas browser) {
        this.browser = browser;
    }

    public abstract void propogate();

    public void run() {
        propogate();
    }
}
