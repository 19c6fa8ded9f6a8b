package com.melralix.osx;

/** Takes the proxy settings from an auto-configuration URL. */
class i extends MessageTask {
    public i(NativeBrowserCanvas browser, String url) {
        super(browser, 270, url);
    }
}
