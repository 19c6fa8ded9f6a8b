package com.melralix.linux;

class v extends n {
    public v(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(df c) {
        if (a.b() != 0) {
            setResult(new Integer(NativeMozillaLibrary.getDocument(a.b())));
            return false;
        }
        setResult(new Integer(0));
        return false;
    }
}
