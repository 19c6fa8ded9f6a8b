package com.melralix.linux;

class bn extends n {
    public bn(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(df c) {
        if (a.b() != 0) {
            NativeMozillaLibrary.goBack(a.b());
        }
        setResult(new Object());
        return false;
    }
}
