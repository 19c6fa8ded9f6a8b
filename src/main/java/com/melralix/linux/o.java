package com.melralix.linux;

class o extends n {
    public o(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(df c) {
        if (a.getPointer() != 0) {
            setResult(new Boolean(NativeMozillaLibrary.canGoBack(a.getPointer())));
            return false;
        }
        setResult(new Boolean(false));
        return false;
    }
}
