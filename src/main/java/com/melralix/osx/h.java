package com.melralix.osx;

/** A unit of work that the ControlQueue runs for one browser; it stays queued while task() returns true. */
abstract class h {
    protected NativeBrowserCanvas a;

    public h(NativeBrowserCanvas browser) {
        a = browser;
    }

    public abstract boolean task();
}
