package com.melralix.linux;

class cf extends n {
    protected int keyCode;
    protected int modifiers;

    public cf(MozillaBrowserCanvas browser,
              int keyCode,
              int modifiers) {
        super(browser);
        this.keyCode = keyCode;
        this.modifiers = modifiers;
    }

    public boolean task(df c) {
        if (a.getPointer() != 0) {
            NativeMozillaLibrary.sendKeyToFocused(a.getPointer(), keyCode, modifiers);
        }
        setResult(new Object());
        return false;
    }
}
