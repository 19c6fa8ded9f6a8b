package com.melralix.linux;

class p extends n {
    public p(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(df c) {
        if (a.b() != 0) {
            setResult(new Boolean(NativeMozillaLibrary.canGoForward(a.b())));
            return false;
        }
        setResult(new Boolean(false));
        return false;
    }
}
