/*
 * Asks the native browser for a string through method code 1060, passing param0 and the result
 * together in args; every path returns false, so the task runs once.
 */
package com.melralix.osx;

class StringMethodTask extends ResultTask {
    Object[] args = new Object[2];

    public StringMethodTask(NativeBrowserCanvas c, boolean waitForEvent, String param0) {
        super(c, waitForEvent);
        args[0] = param0;
        args[1] = result;
    }

    public boolean task() {
        if (browser.getBrowserPointer() != 0) {
            if (inEventQueue) {
                // already on the event queue: call the native method directly
                NativeMozillaLibrary.getReturnMethod(browser, 1060, args);
                if (!NativeMozillaLibrary.g) return false;
            }
            browser.sendMessage(1060, args);
            return false;
        }

        // With no native browser (pointer 0), the result is set to the empty string rather than
        // left unset.
        setResult("");
        return false;
    }
}
