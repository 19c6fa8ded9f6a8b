package com.melralix.linux;

class ba extends n {
    public ba(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(df c) {
        if (a.b() != 0) {
            NativeMozillaLibrary.killGtkWidget(a.b());
        }
        setResult(new Object());
        return false;
    }
}
