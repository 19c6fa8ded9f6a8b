package com.melralix.linux;

class ScrollToY extends n {
    protected int location;

    public ScrollToY(MozillaBrowserCanvas browser,
                     int location) {
        super(browser);
        this.location = location;
    }

    public boolean task(df c) {
        if (a.b() != 0) {
            NativeMozillaLibrary.scrollToY(a.b(), location);
        }
        setResult(new Object());
        return false;
    }
}
