package com.melralix.linux;

import java.awt.Dimension;

/** The size of the whole page: the full extent of its two scroll bars. */
class GetPageSize extends n {

    public GetPageSize(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(df c) {
        if (a.getPointer() != 0) {
            setResult(new Dimension(
                    NativeMozillaLibrary.getScrollBarTotalWidth(a.getPointer()),
                    NativeMozillaLibrary.getScrollBarTotalHeight(a.getPointer())));
            return false;
        }
        setResult(null);
        return false;
    }
}
