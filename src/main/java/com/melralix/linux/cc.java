package com.melralix.linux;

class cc extends n {
    protected int width;
    protected int height;

    public cc(MozillaBrowserCanvas browser,
              int width,
              int height) {
        super(browser);
        this.width = width;
        this.height = height;
    }

    public boolean task(df c) {
        if (a.getPointer() != 0) {
            NativeMozillaLibrary.resize(a.getPointer(), width, height);
        }
        setResult(new Object());
        return false;
    }
}
