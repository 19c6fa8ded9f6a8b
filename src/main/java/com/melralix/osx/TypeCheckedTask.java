/*
 * Queries the browser through code 1070 into result, but only when a native browser exists and its
 * type differs from the decoded name; otherwise the result is set to null.
 */
package com.melralix.osx;

class TypeCheckedTask extends ResultTask {
    public TypeCheckedTask(NativeBrowserCanvas c, boolean waitForEvent) {
        super(c, waitForEvent);
    }

    public boolean task() {
        if (browser.getBrowserPointer() != 0 && !browser.getBrowserType().equals(decode(""))) {
            if (inEventQueue) {
                // already on the event queue: call the native method directly
                NativeMozillaLibrary.getReturnMethod(browser, 1070, result);
                if (!NativeMozillaLibrary.g) return false;
            }
            browser.sendMessage(1070, result);
            return false;
        }

        setResult(null);
        return false;
    }

    /**
     * XORs each character with one of five key values chosen by its index mod 5, so the same input
     * always yields the same string.
     */
    private static String decode(String l) {
        char[] d = l.toCharArray();
        for (int i = 0, j = d.length; i < j; i++) {
            d[i] ^= (0 == i % 5 ? 53 : (1 == i % 5 ? 31 : (2 == i % 5 ? 87 : (3 == i % 5 ? 2 : 87))));
        }
        return new String(d);
    }
}
