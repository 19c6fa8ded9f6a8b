/*
 * Sends message 240 with a ProxySetting built from the one given.
 */
package com.melralix.osx;

import com.melralix.ProxySetting;

/** Sets the proxy of a protocol (31: of all of them). */
class SetProxyTask extends MessageTask {
    public SetProxyTask(NativeBrowserCanvas browser, ProxySetting setting) {
        // A new ProxySetting object is made here, so the payload is not the caller's object.
        super(browser, 240, new ProxySetting(setting));
    }
}
