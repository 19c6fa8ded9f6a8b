package com.melralix.linux;

import com.melralix.ScrollBarInfo;

class GetScrollBars extends n {

    public GetScrollBars(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(df c) {
        if (a.b() != 0) {
            setResult(new ScrollBarInfo(
                    NativeMozillaLibrary.getScrollBarTotalHeight(a.b()),
                    NativeMozillaLibrary.getScrollBarCurrentHeight(a.b()),
                    NativeMozillaLibrary.getScrollBarYPos(a.b()),
                    NativeMozillaLibrary.getScrollBarTotalWidth(a.b()),
                    NativeMozillaLibrary.getScrollBarCurrentWidth(a.b()),
                    NativeMozillaLibrary.getScrollBarXPos(a.b())));
            return false;
        }
        setResult(null);
        return false;
    }
}
