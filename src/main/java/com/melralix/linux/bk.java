package com.melralix.linux;

class bk extends n {
    protected String script;

    public bk(MozillaBrowserCanvas browser,
              String script) {
        super(browser);
        this.script = script;
    }

    public boolean task(df c) {
        if (a.getPointer() != 0) {
            NativeMozillaLibrary.executeScript(a.getPointer(), script);
        }
        setResult(new Object());
        return false;
    }
}
