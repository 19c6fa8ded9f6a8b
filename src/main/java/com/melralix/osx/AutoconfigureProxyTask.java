/*
 * Passes 270 and the URL string, unchanged, to MessageTask; nothing else happens here.
 */
package com.melralix.osx;

/** Takes the proxy settings from an auto-configuration URL. */
class AutoconfigureProxyTask extends MessageTask {
    public AutoconfigureProxyTask(NativeBrowserCanvas browser, String url) {
        super(browser, 270, url);
    }
}
