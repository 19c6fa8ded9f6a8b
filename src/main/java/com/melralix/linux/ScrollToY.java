package com.melralix.linux;

class ScrollToY extends n {
    protected int location;

    public ScrollToY(MozillaBrowserCanvas browser,
                     int location) {
        super(browser);
        this.location = location;
    }

    public boolean task(df c) {
        if (a.getPointer() != 0) {
            NativeMozillaLibrary.scrollToY(a.getPointer(), location);
        }
        setResult(new Object());
        return false;
    }
}
