package com.melralix.linux;

/** A unit of work that the ControlQueue runs; it stays queued while task() returns true. */
abstract class j {
    public abstract boolean task(df c);
}
