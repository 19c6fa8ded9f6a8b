package com.melralix.linux;

class ck extends n {
    protected boolean edit;

    public ck(MozillaBrowserCanvas browser,
              boolean edit) {
        super(browser);
        this.edit = edit;
    }

    public boolean task(df c) {
        if (a.getPointer() != 0) {
            NativeMozillaLibrary.switchEditingMode(a.getPointer(), edit);
        }
        setResult(new Object());
        return false;
    }
}
