/*
 * Collects each scroll bar's total size, visible size and position into one ScrollBarInfo, or sets
 * null when no native browser exists.
 */
package com.melralix.linux;

import com.melralix.ScrollBarInfo;

class GetScrollBars extends BrowserTask {

    public GetScrollBars(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            // Argument order matters here: the three vertical values (total height, current
            // height, y position) come first, then the horizontal ones in the same order.
            setResult(new ScrollBarInfo(
                    NativeMozillaLibrary.getScrollBarTotalHeight(browser.getPointer()),
                    NativeMozillaLibrary.getScrollBarCurrentHeight(browser.getPointer()),
                    NativeMozillaLibrary.getScrollBarYPos(browser.getPointer()),
                    NativeMozillaLibrary.getScrollBarTotalWidth(browser.getPointer()),
                    NativeMozillaLibrary.getScrollBarCurrentWidth(browser.getPointer()),
                    NativeMozillaLibrary.getScrollBarXPos(browser.getPointer())));
            return false;
        }
        setResult(null);
        return false;
    }
}
