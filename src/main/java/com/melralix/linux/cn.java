package com.melralix.linux;

class cn extends n {
    protected boolean enabled;

    public cn(MozillaBrowserCanvas browser,
              boolean enabled) {
        super(browser);
        this.enabled = enabled;
    }

    public boolean task(df c) {
        NativeMozillaLibrary.setJavascriptEnabled(enabled);
        setResult(new Object());
        return false;
    }
}
