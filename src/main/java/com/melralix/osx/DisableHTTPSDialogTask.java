/*
 * Sends message 300 through MessageTask, with 1 when disabled is true and 0 when it is false.
 */
package com.melralix.osx;

/** Turns the HTTPS dialogs off, or on again. */
class DisableHTTPSDialogTask extends MessageTask {
    public DisableHTTPSDialogTask(NativeBrowserCanvas browser, boolean disabled) {
        super(browser, 300, new Integer(disabled ? 1 : 0));
    }
}
