/*
 * Sends message 380 with {url, cookie}.
 */
package com.melralix.osx;

/** Sets a cookie for a URL. */
class SetURLCookie extends MessageTask {
    public SetURLCookie(NativeBrowserCanvas browser, String url, String cookie) {
        super(browser, 380, new Object[] {url, cookie});
    }
}
