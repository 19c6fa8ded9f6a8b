/*
 * Fetches the current URL into result. It calls a native getter directly when already on the event
 * queue, and otherwise sends message 1000. Every branch returns false so the task runs once, and
 * with no native browser the result is the empty string.
 */
package com.melralix.osx;

class UrlTask extends ResultTask {
    public UrlTask(NativeBrowserCanvas c, boolean waitForEvent) {
        super(c,true);
    }

    public boolean task() {
        // g is read once, so both checks below agree.
        final boolean b = NativeMozillaLibrary.g;
        if (browser.getBrowserPointer() != 0) {
            if (inEventQueue) {
                if (browser.getBrowserType().equals(decode(""))) {
                    NativeMozillaLibrary.getUrl(browser.getViewPointer(), result);
                    if (!b) return false;
                }
                
                NativeMozillaLibrary.getUrlSafari(browser.getViewPointer(), result);
                if (!b) return false;
            }
            browser.sendMessage(1000, result);
            return false;
        }

        setResult("");
        return false;
    }

    private static String decode(String l) {
        char[] d = l.toCharArray();
        for (int i = 0, j = d.length; i < j; i++) {
            d[i] ^= (0 == i % 5 ? 51 : (1 == i % 5 ? 96 : (2 == i % 5 ? 100 : (3 == i % 5 ? 36 : 78))));
        }
        return new String(d);
    }
}
