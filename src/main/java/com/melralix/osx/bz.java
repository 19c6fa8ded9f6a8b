package com.melralix.osx;

/** Sends a key press to the element that has the focus. */
class bz extends MessageTask {
    public bz(NativeBrowserCanvas browser, int keyCode, int charCode) {
        super(browser, 370, new Object[] {new Integer(keyCode), new Integer(charCode)});
    }
}
