/*
 * Sends message 10000 with the result holder, calling the native DOM method directly when
 * inEventQueue is set, and on every getResult call passes the base result through GetDomDoc.wrap.
 */
package com.melralix.osx;

class DomTask extends ResultTask {
    public DomTask(NativeBrowserCanvas c, boolean waitForEvent) {
        super(c, waitForEvent);
    }

    public Object getResult() {
        return GetDomDoc.wrap(browser, 10000, super.getResult());
    }

    public boolean task() {
        if (browser.getBrowserPointer() != 0) {
            if (inEventQueue) {
                // already on the event queue: call the native method directly
                NativeMozillaLibrary.getDomMethod(browser, 10000, result);
                if (!NativeMozillaLibrary.g) return false;
            }
            browser.sendMessage(10000, result);
            return false;
        }

        // With a browser pointer of 0 the raw result is null, and getResult still passes that null
        // to wrap.
        setResult(null);
        return false;
    }
}
