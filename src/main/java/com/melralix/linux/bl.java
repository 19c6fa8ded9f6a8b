package com.melralix.linux;

class bl extends n {
    protected int keyCode;
    protected int modifiers;
    protected long when;
    protected char keyChar;

    public bl(MozillaBrowserCanvas browser, int id, int keyCode,
              int modifiers, long when, char keyChar) {
        super(browser);
        this.keyCode = keyCode;
        this.modifiers = modifiers;
        this.when = when;
        this.keyChar = keyChar;
    }

    public boolean task(df c) {
        if (a.getPointer() != 0) {
            NativeMozillaLibrary.forwardKeyEvent(a.getPointer(), keyCode, modifiers,
                                                 when, keyChar);
        }
        setResult(new Object());
        return false;
    }
}
