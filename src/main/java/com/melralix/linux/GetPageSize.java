/*
 * Reports the page's full width and height, taken from the total extents of the horizontal and
 * vertical scroll bars.
 */
package com.melralix.linux;

import java.awt.Dimension;

/** The size of the whole page: the full extent of its two scroll bars. */
class GetPageSize extends BrowserTask {

    public GetPageSize(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            setResult(new Dimension(
                    NativeMozillaLibrary.getScrollBarTotalWidth(browser.getPointer()),
                    NativeMozillaLibrary.getScrollBarTotalHeight(browser.getPointer())));
            return false;
        }
        // With no native browser yet (pointer 0), the result is null rather than a Dimension.
        setResult(null);
        return false;
    }
}
