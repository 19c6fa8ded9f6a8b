/*
 * The base type of every queued unit; each run receives the queue's TaskContext.
 */
package com.melralix.linux;

/** A unit of work that the ControlQueue runs; it stays queued while task() returns true. */
abstract class Task {
    public abstract boolean task(TaskContext c);
}
