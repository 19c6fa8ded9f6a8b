/*
 * A MessageTask that sends message 320 with no payload.
 */
package com.melralix.osx;

/** Shows the browser's about box. */
class ShowAboutTask extends MessageTask {
    public ShowAboutTask(NativeBrowserCanvas browser) {
        super(browser, 320, null);
    }
}
