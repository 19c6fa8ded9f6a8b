/*
 * Asks the native side through message 1020, passing the result holder; when the browser pointer
 * is 0 nothing is asked and the result is set to 0, meaning it cannot go forward.
 */
package com.melralix.osx;

/** Asks whether the browser can go forward: 1 if it can, else 0. */
class CanGoForwardTask extends ResultTask {
    public CanGoForwardTask(NativeBrowserCanvas c, boolean waitForEvent) {
        super(c, waitForEvent);
    }

    public boolean task() {
        if (browser.getBrowserPointer() != 0) {
            if (inEventQueue) {
                // already on the event queue: call the native method directly
                NativeMozillaLibrary.getReturnMethod(browser, 1020, result);
                if (!NativeMozillaLibrary.g) return false;
            }
            browser.sendMessage(1020, result);
            return false;
        }

        setResult(new Integer(0));
        return false;
    }
}
