/*
 * Sends message 260 through MessageTask with no argument.
 */
package com.melralix.osx;

/** Turns the proxy off. */
class DisableProxyTask extends MessageTask {
    public DisableProxyTask(NativeBrowserCanvas browser) {
        super(browser, 260, null);
    }
}
