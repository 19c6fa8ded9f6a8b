/*
 * Sends message 120 through MessageTask with no argument.
 */
package com.melralix.osx;

/** Copies the selection. */
class CopyTask extends MessageTask {
    public CopyTask(NativeBrowserCanvas browser) {
        super(browser, 120, null);
    }
}
