/*
 * Passes a key code, modifiers, time and character to the native browser when its pointer is
 * nonzero, otherwise the key is dropped; a plain Object is stored as the result either way.
 */
package com.melralix.linux;

class ForwardKeyEventTask extends BrowserTask {
    protected int keyCode;
    protected int modifiers;
    protected long when;
    protected char keyChar;

    public ForwardKeyEventTask(MozillaBrowserCanvas browser, int id, int keyCode,
              int modifiers, long when, char keyChar) {
        super(browser);
        this.keyCode = keyCode;
        this.modifiers = modifiers;
        // The time is the caller's, not the moment the task runs, so a queued key keeps its
        // original timestamp.
        this.when = when;
        this.keyChar = keyChar;
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            NativeMozillaLibrary.forwardKeyEvent(browser.getPointer(), keyCode, modifiers,
                                                 when, keyChar);
        }
        setResult(new Object());
        return false;
    }
}
