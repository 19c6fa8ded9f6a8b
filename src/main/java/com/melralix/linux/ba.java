package com.melralix.linux;

class ba extends n {
    public ba(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(df c) {
        if (a.getPointer() != 0) {
            NativeMozillaLibrary.killGtkWidget(a.getPointer());
        }
        setResult(new Object());
        return false;
    }
}
