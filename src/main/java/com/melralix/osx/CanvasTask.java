/*
 * Asks the native side through message 1080 with the result holder, working on the browser passed
 * to the base class; the owner is only stored, and with a browser pointer of 0 the result is an
 * empty string.
 */
package com.melralix.osx;

final class CanvasTask extends ResultTask {
    final NativeBrowserCanvas owner;

    CanvasTask(NativeBrowserCanvas owner, NativeBrowserCanvas browser, boolean waitForEvent) {
        super(browser, waitForEvent);
        this.owner = owner;
    }

    public boolean task() {
        if (browser.getBrowserPointer() != 0) {
            if (inEventQueue) {
                // already on the event queue: call the native method directly
                NativeMozillaLibrary.getReturnMethod(browser, 1080, result);
                if (!NativeMozillaLibrary.g) return false;
            }
            browser.sendMessage(1080, result);
            return false;
        }

        setResult("");
        return false;
    }
}
