/*
 * Sends message 370 with the key code and then the character code, both as Integers.
 */
package com.melralix.osx;

/** Sends a key press to the element that has the focus. */
class SendKeyPressTask extends MessageTask {
    public SendKeyPressTask(NativeBrowserCanvas browser, int keyCode, int charCode) {
        super(browser, 370, new Object[] {new Integer(keyCode), new Integer(charCode)});
    }
}
