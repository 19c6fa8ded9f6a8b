package com.melralix.linux;

import com.melralix.ScrollBarInfo;

class GetScrollBars extends n {

    public GetScrollBars(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(df c) {
        if (a.getPointer() != 0) {
            setResult(new ScrollBarInfo(
                    NativeMozillaLibrary.getScrollBarTotalHeight(a.getPointer()),
                    NativeMozillaLibrary.getScrollBarCurrentHeight(a.getPointer()),
                    NativeMozillaLibrary.getScrollBarYPos(a.getPointer()),
                    NativeMozillaLibrary.getScrollBarTotalWidth(a.getPointer()),
                    NativeMozillaLibrary.getScrollBarCurrentWidth(a.getPointer()),
                    NativeMozillaLibrary.getScrollBarXPos(a.getPointer())));
            return false;
        }
        setResult(null);
        return false;
    }
}
