/*
 * Runs the native call named by messageId with one string and a ResultHolder: directly when on the
 * event queue, else as a message. Before the browser starts, the result is null.
 */
package com.melralix.osx;

class MethodTask extends ResultTask {
    Object[] args = new Object[2];
    int messageId = 0;

    public MethodTask(NativeBrowserCanvas c, boolean waitForEvent, String param0, int messageId) {
        super(c, waitForEvent);
        args[0] = param0;
        // The holder in the last slot is where the native side writes what the call returns.
        args[1] = result;
        this.messageId = messageId;
    }

    public boolean task() {
        if (browser.getBrowserPointer() != 0) {
            if (inEventQueue) {
                // already on the event queue: call the native method directly
                NativeMozillaLibrary.getReturnMethod(browser, messageId, args);
                if (!NativeMozillaLibrary.g) return false;
            }
            browser.sendMessage(messageId, args);
            return false;
        }

        setResult(null);
        return false;
    }
}
