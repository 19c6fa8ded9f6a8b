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
        if (a.b() != 0) {
            NativeMozillaLibrary.resize(a.b(), width, height);
        }
        setResult(new Object());
        return false;
    }
}
