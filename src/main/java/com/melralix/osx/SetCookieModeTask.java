/*
 * Sends message 220 with the mode boxed as an Integer.
 */
package com.melralix.osx;

/** Sets the cookie mode (1 all, 2 first party only, 3 none). */
class SetCookieModeTask extends MessageTask {
    public SetCookieModeTask(NativeBrowserCanvas browser, int mode) {
        super(browser, 220, new Integer(mode));
    }
}
