/*
 * Returns true from every run, so this single task is called again on each pass for as long as the
 * queue runs.
 */
package com.melralix.linux;

/** Processes the native toolkit's pending events on every pass of the queue; it stays queued. */
class ProcessGtkEventsTask extends Task {

    public boolean task(TaskContext c) {
        NativeMozillaLibrary.processGtkEvents();
        return true;
    }
}
