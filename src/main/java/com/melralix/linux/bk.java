package com.melralix.linux;

class bk extends n {
    protected String script;

    public bk(MozillaBrowserCanvas browser,
              String script) {
        super(browser);
        this.script = script;
    }

    public boolean task(df c) {
        if (a.b() != 0) {
            NativeMozillaLibrary.executeScript(a.b(), script);
        }
        setResult(new Object());
        return false;
    }
}
