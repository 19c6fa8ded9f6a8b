/*
 * Sends message 80 with the reload type boxed as an Integer.
 */
package com.melralix.osx;

/** Reloads the page. */
class ReloadTask extends MessageTask {
    public ReloadTask(NativeBrowserCanvas browser, int type) {
        super(browser, 80, new Integer(type));
    }
}
