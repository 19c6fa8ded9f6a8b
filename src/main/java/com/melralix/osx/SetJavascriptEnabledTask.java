/*
 * Sends message 190 with 1 for enabled and 0 for disabled.
 */
package com.melralix.osx;

/** Turns scripts on or off. */
class SetJavascriptEnabledTask extends MessageTask {
    public SetJavascriptEnabledTask(NativeBrowserCanvas browser, boolean enabled) {
        super(browser, 190, new Integer(enabled ? 1 : 0));
    }
}
