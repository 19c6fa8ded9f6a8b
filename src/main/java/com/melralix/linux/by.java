package com.melralix.linux;

class by extends n {
    public by(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(df c) {
        if (a.getPointer() != 0) {
            NativeMozillaLibrary.paste(a.getPointer());
        }
        setResult(new Object());
        return false;
    }
}
