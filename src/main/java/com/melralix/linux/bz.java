package com.melralix.linux;

class bz extends n {
    protected int promptUser;

    public bz(MozillaBrowserCanvas browser,
              int promptUser) {
        super(browser);
        this.promptUser = promptUser;
    }

    public boolean task(df c) {
        if (a.getPointer() != 0) {
            NativeMozillaLibrary.print(a.getPointer(), promptUser);
        }
        setResult(new Object());
        return false;
    }
}
