package com.melralix.linux;

class cd extends n {
    protected String fileName;

    public cd(MozillaBrowserCanvas browser, String fileName) {
        super(browser);
        this.fileName = fileName;
    }

    public boolean task(df c) {
        if (a.getPointer() != 0) {
            NativeMozillaLibrary.saveToFile(a.getPointer(), fileName, null, false);
        }
        setResult(new Object());
        return false;
    }
}
