package com.melralix.linux;

class s extends n {
    public s(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(df c) {
        setResult(NativeMozillaLibrary.getProxyBypasses());
        return false;
    }
}
