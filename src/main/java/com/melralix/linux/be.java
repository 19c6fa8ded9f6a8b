package com.melralix.linux;

class be extends n {
    protected String fileName;
    protected boolean saveCurrentSiteOnly;

    public be(MozillaBrowserCanvas browser,
              String fileName,
              boolean saveCurrentSiteOnly) {
        super(browser);
        this.fileName = fileName;
        this.saveCurrentSiteOnly = saveCurrentSiteOnly;
    }

    public boolean task(df c) {
        if (a.getPointer() != 0) {
            setResult(new Integer(NativeMozillaLibrary.savePageToBitmapImage(fileName,
                    saveCurrentSiteOnly, a.getPointer())));
            return false;
        }
        setResult(new Integer(0));
        return false;
    }
}
