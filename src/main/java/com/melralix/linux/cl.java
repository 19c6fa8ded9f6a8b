package com.melralix.linux;

class cl extends n {
    protected boolean disable;

    public cl(MozillaBrowserCanvas browser, boolean disable) {
        super(browser);
        this.disable = disable;
    }

    public boolean task(df c) {
        NativeMozillaLibrary.setHttpsDialog(!disable);
        setResult(new Object());
        return false;
    }
}
