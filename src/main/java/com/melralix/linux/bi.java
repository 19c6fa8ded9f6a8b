package com.melralix.linux;

class bi extends n {
    public bi(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(df c) {
        if (a.b() != 0) {
            NativeMozillaLibrary.copy(a.b());
        }
        setResult(new Object());
        return false;
    }
}
