package com.melralix.osx;

import com.melralix.ProxySetting;

/** Sets the proxy of a protocol (31: of all of them). */
class cf extends MessageTask {
    public cf(NativeBrowserCanvas browser, ProxySetting setting) {
        super(browser, 240, new ProxySetting(setting));
    }
}
