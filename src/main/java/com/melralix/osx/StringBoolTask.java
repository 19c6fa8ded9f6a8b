/*
 * Runs native call 340 with a string, a flag as 1 or 0, and the ResultHolder last. The call runs
 * directly when on the event queue, else as a message.
 */
package com.melralix.osx;

class StringBoolTask extends ResultTask {
    Object[] args = new Object[3];

    public StringBoolTask(NativeBrowserCanvas c, String param0, boolean param1, boolean waitForEvent) {
        super(c, waitForEvent);
        args[0] = param0;
        // The boolean is boxed as an Integer, 1 or 0, like the flags of the other tasks.
        args[1] = new Integer(param1?1:0);
        args[2] = result;
    }

    public boolean task() {
        if (browser.getBrowserPointer() != 0) {
            if (inEventQueue) {
                // already on the event queue: call the native method directly
                NativeMozillaLibrary.getReturnMethod(browser, 340, args);
                if (!NativeMozillaLibrary.g) return false;
            }
            browser.sendMessage(340, args);
            return false;
        }

        // Before the browser starts, the result is an empty string rather than null.
        setResult("");
        return false;
    }
}
