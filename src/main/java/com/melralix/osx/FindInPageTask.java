/*
 * Packs the find text and four flags into one array and runs native call 1030 with it: directly
 * when already on the event queue, else as a message. The ResultHolder sits last in the array for
 * the native side to fill.
 */
package com.melralix.osx;

/** Finds text in the page and selects it: 1 if found, else 0. */
class FindInPageTask extends ResultTask {
    Object[] args = new Object[6];

    public FindInPageTask(NativeBrowserCanvas c, boolean waitForEvent, String text, boolean backwards, boolean wholeWord, boolean matchCase) {
        // Without a highlight argument, the highlight slot is 0.
        this(c, waitForEvent, text, backwards, wholeWord, matchCase, false);
    }

    public FindInPageTask(NativeBrowserCanvas c, boolean waitForEvent, String text, boolean backwards, boolean wholeWord, boolean matchCase, boolean highlight) {
        super(c, waitForEvent);
        args[0] = text;
        // Each flag goes as an Integer, 1 for true and 0 for false, in a fixed order: backwards,
        // whole word, match case, highlight.
        args[1] = new Integer(backwards?1:0);
        args[2] = new Integer(wholeWord?1:0);
        args[3] = new Integer(matchCase?1:0);
        args[4] = new Integer(highlight?1:0);
        args[5] = result;
    }

    public boolean task() {
        if (browser.getBrowserPointer() != 0) {
            if (inEventQueue) {
                // already on the event queue: call the native method directly
                NativeMozillaLibrary.getReturnMethod(browser, 1030, args);
                if (!NativeMozillaLibrary.g) return false;
            }
            browser.sendMessage(1030, args);
            return false;
        }

        // Before the browser has started nothing is searched, so the result is 0, not found.
        setResult(new Integer(0));
        return false;
    }
}
