/*
 * Sends message 230 with {name, value}. The three constructors differ only in the value's type,
 * Boolean, Integer or String, which goes to the native side as it is.
 */
package com.melralix.osx;

/** Sets a browser preference: the message holds its name and value. */
class SetPrefTask extends MessageTask {
    public SetPrefTask(NativeBrowserCanvas browser, String name, boolean value) {
        super(browser, 230, new Object[] {name, new Boolean(value)});
    }

    public SetPrefTask(NativeBrowserCanvas browser, String name, int value) {
        super(browser, 230, new Object[] {name, new Integer(value)});
    }

    public SetPrefTask(NativeBrowserCanvas browser, String name, String value) {
        super(browser, 230, new Object[] {name, value});
    }
}
