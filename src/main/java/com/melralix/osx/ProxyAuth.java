package com.melralix.osx;

/** Sets the name and password that the proxy is given. */
class ProxyAuth extends MessageTask {
    public ProxyAuth(NativeBrowserCanvas browser, String username, String password) {
        super(browser, 290, new Object[] {username, password});
    }
}
