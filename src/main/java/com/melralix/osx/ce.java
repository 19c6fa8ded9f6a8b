package com.melralix.osx;

/** Sets a browser preference: the message holds its name and value. */
class ce extends MessageTask {
    public ce(NativeBrowserCanvas browser, String name, boolean value) {
        super(browser, 230, new Object[] {name, new Boolean(value)});
    }

    public ce(NativeBrowserCanvas browser, String name, int value) {
        super(browser, 230, new Object[] {name, new Integer(value)});
    }

    public ce(NativeBrowserCanvas browser, String name, String value) {
        super(browser, 230, new Object[] {name, value});
    }
}
