/*
 * Builds a MessageTask for the given browser with message id 160 and no payload.
 */
package com.melralix.osx;

/** Prints the page. */
class PrintTask extends MessageTask {
    public PrintTask(NativeBrowserCanvas browser) {
        super(browser, 160, null);
    }
}
