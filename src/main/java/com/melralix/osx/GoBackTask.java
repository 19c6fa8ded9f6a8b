/*
 * A MessageTask that sends message 60 with no payload.
 */
package com.melralix.osx;

/** Goes back in the browser's history. */
class GoBackTask extends MessageTask {
    public GoBackTask(NativeBrowserCanvas browser) {
        super(browser, 60, null);
    }
}
