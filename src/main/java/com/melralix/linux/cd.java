package com.melralix.linux;

class cd extends n {
    protected String fileName;

    public cd(MozillaBrowserCanvas browser, String fileName) {
        super(browser);
        this.fileName = fileName;
    }

    public boolean task(df c) {
        if (a.b() != 0) {
            NativeMozillaLibrary.saveToFile(a.b(), fileName, null, false);
        }
        setResult(new Object());
        return false;
    }
}
