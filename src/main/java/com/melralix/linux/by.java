package com.melralix.linux;

class by extends n {
    public by(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(df c) {
        if (a.b() != 0) {
            NativeMozillaLibrary.paste(a.b());
        }
        setResult(new Object());
        return false;
    }
}
