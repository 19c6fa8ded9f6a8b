package com.melralix.osx;

/** An event from the native side that hands itself on to a browser's listeners. */
abstract class dd implements Runnable {
    protected NativeBrowserCanvas a;

    public dd(NativeBrowserCanvas browser) {
        a = browser;
    }

    public abstract void propogate();

    public void run() {
        propogate();
    }
}
