package com.melralix.linux;

class bf extends n {
    protected boolean entirePage;

    public bf(MozillaBrowserCanvas browser,
              boolean entirePage) {
        super(browser);
        this.entirePage = entirePage;
    }

    public boolean task(df c) {
        if (a.getPointer() != 0) {
            setResult(NativeMozillaLibrary.savePageToBufferedImage(a.getPointer(), entirePage));
            return false;
        }
        setResult(null);
        return false;
    }
}
