/*
 * Base of the queued units of work: subclasses get the canvas through the constructor and do their
 * work in task().
 */
package com.melralix.osx;

/** A unit of work that the ControlQueue runs for one browser; it stays queued while task() returns true. */
abstract class Task {
    protected NativeBrowserCanvas browser;

    public Task(NativeBrowserCanvas browser) {
        this.browser = browser;
    }

    public abstract boolean task();
}
