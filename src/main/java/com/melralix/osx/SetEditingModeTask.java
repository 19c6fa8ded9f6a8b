/*
 * Sends message 210 with 1 to turn editing on and 0 to turn it off.
 */
package com.melralix.osx;

/** Turns HTML editing of the page on or off. */
class SetEditingModeTask extends MessageTask {
    public SetEditingModeTask(NativeBrowserCanvas browser, boolean edit) {
        super(browser, 210, new Integer(edit ? 1 : 0));
    }
}
