package com.melralix.linux;

/** A callback posted to the event thread that hands an event on to a browser's listeners. */
abstract class dh implements Runnable {
    protected MozillaBrowserCanvas a;

    public dh(MozillaBrowserCanvas browser) {
        a = browser;
    }

    public abstract void propogate();

    public void run() {
        propogate();
    }
}
