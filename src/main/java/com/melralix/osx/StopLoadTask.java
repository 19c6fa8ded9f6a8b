/*
 * A MessageTask that sends message 90 with no payload.
 */
package com.melralix.osx;

/** Stops the load in progress. */
class StopLoadTask extends MessageTask {
    public StopLoadTask(NativeBrowserCanvas browser) {
        super(browser, 90, null);
    }
}
