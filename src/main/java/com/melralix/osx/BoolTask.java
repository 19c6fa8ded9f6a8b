/*
 * Builds a two-slot argument array, the flag as 1 or 0 and the result holder, and sends it to the
 * browser as message 400; with a browser pointer of 0 the result is an empty string.
 */
package com.melralix.osx;

class BoolTask extends ResultTask {
    Object[] args = new Object[2];

    public BoolTask(NativeBrowserCanvas c, boolean flag, boolean waitForEvent) {
        super(c, waitForEvent);
        args[0] = new Integer(flag?1:0);
        // The slot holds whatever result refers to when the constructor runs, so the native side
        // receives that same object.
        args[1] = result;
    }

    public boolean task() {
        if (browser.getBrowserPointer() != 0) {
            if (inEventQueue) {
                // already on the event queue: call the native method directly
                NativeMozillaLibrary.getReturnMethod(browser, 400, args);
                if (!NativeMozillaLibrary.g) return false;
            }
            browser.sendMessage(400, args);
            return false;
        }

        setResult("");
        return false;
    }
}
