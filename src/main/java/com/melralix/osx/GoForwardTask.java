/*
 * A MessageTask that sends message 70 with no payload.
 */
package com.melralix.osx;

/** Goes forward in the browser's history. */
class GoForwardTask extends MessageTask {
    public GoForwardTask(NativeBrowserCanvas browser) {
        super(browser, 70, null);
    }
}
