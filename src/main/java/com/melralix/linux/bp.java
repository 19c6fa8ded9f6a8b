package com.melralix.linux;

/** Processes the native toolkit's pending events on every pass of the queue; it stays queued. */
class bp extends j {

    public boolean task(df c) {
        NativeMozillaLibrary.processGtkEvents();
        return true;
    }
}
