package com.melralix.linux;

class ScrollToX extends n {
    protected int location;

    public ScrollToX(MozillaBrowserCanvas browser,
                     int location) {
        super(browser);
        this.location = location;
    }

    public boolean task(df c) {
        if (a.getPointer() != 0) {
            NativeMozillaLibrary.scrollToX(a.getPointer(), location);
        }
        setResult(new Object());
        return false;
    }
}
