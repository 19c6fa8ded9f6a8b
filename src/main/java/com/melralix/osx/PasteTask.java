/*
 * A MessageTask that sends message 140 with no payload.
 */
package com.melralix.osx;

/** Pastes at the selection. */
class PasteTask extends MessageTask {
    public PasteTask(NativeBrowserCanvas browser) {
        super(browser, 140, null);
    }
}
