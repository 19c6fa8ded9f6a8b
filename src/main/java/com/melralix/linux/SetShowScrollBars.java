package com.melralix.linux;

class SetShowScrollBars extends n {
    protected boolean show;

    public SetShowScrollBars(MozillaBrowserCanvas browser,
                             boolean show) {
        super(browser);
        this.show = show;
    }

    public boolean task(df c) {
        if (a.getPointer() != 0) {
            NativeMozillaLibrary.setShowScrollBars(a.getPointer(), show);
        }
        setResult(new Object());
        return false;
    }
}
