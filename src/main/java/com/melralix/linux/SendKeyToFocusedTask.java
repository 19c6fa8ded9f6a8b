/*
 * A one-shot queue task that sends a key code and modifiers to the browser through the native
 * sendKeyToFocused call; both ints pass through unchanged.
 */
package com.melralix.linux;

class SendKeyToFocusedTask extends BrowserTask {
    protected int keyCode;
    protected int modifiers;

    public SendKeyToFocusedTask(MozillaBrowserCanvas browser,
              int keyCode,
              int modifiers) {
        super(browser);
        this.keyCode = keyCode;
        this.modifiers = modifiers;
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            NativeMozillaLibrary.sendKeyToFocused(browser.getPointer(), keyCode, modifiers);
        }
        setResult(new Object());
        return false;
    }
}
