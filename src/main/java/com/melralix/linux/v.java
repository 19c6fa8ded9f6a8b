package com.melralix.linux;

class v extends n {
    public v(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(df c) {
        if (a.getPointer() != 0) {
            setResult(new Integer(NativeMozillaLibrary.getDocument(a.getPointer())));
            return false;
        }
        setResult(new Integer(0));
        return false;
    }
}
