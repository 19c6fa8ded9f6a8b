/*
 * Sends message 250 with the bypass list as one string.
 */
package com.melralix.osx;

/** Sets the hosts that no proxy is used for. */
class SetProxyBypassesTask extends MessageTask {
    public SetProxyBypassesTask(NativeBrowserCanvas browser, String bypasses) {
        super(browser, 250, bypasses);
    }
}
