package com.melralix.linux;

class p extends n {
    public p(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(df c) {
        if (a.getPointer() != 0) {
            setResult(new Boolean(NativeMozillaLibrary.canGoForward(a.getPointer())));
            return false;
        }
        setResult(new Boolean(false));
        return false;
    }
}
