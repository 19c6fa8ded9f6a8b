/*
 * Sends message 130 through MessageTask with no argument.
 */
package com.melralix.osx;

/** Cuts the selection. */
class CutTask extends MessageTask {
    public CutTask(NativeBrowserCanvas browser) {
        super(browser, 130, null);
    }
}
