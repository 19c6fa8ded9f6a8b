/*
 * Fetches the current page title into result for a canvas. It calls a native getter directly when
 * already on the event queue, and otherwise sends message 1040. Every branch returns false, and
 * without a native browser the result is the empty string.
 */
package com.melralix.osx;

class TitleTask extends ResultTask {
    public TitleTask(NativeBrowserCanvas c, boolean waitForEvent) {
        super(c, waitForEvent);
    }

    public boolean task() {
        // g is read once, so both checks below see the same value even if it changes meanwhile.
        final boolean b = NativeMozillaLibrary.g;
        if (browser.getBrowserPointer() != 0) {
            if (inEventQueue) {
                if (browser.getBrowserType().equals(decode(""))) {
                    NativeMozillaLibrary.getTitle(browser.getViewPointer(), result);
                    if (!b) return false;
                }
                
                NativeMozillaLibrary.getTitleSafari(browser.getViewPointer(), result);
                if (!b) return false;
            }
            browser.sendMessage(1040, result);
            return false;
        }

        setResult("");
        return false;
    }
    
    private static String decode(String l) {
        char[] d = l.toCharArray();
        for (int i = 0, j = d.length; i < j; i++) {
            d[i] ^= (0 == i % 5 ? 121 : (1 == i % 5 ? 83 : (2 == i % 5 ? 90 : (3 == i % 5 ? 94 : 115))));
        }
        return new String(d);
    }
}
