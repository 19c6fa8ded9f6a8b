package com.melralix.linux;

class SetFocusTask extends n {
    protected int flags;

    public SetFocusTask(MozillaBrowserCanvas browser,
                        int flags) {
        super(browser);
        this.flags = flags;
    }
    
    public boolean task(df c) {
        if(a.getPointer() != 0) {
            NativeMozillaLibrary.setFocus(a.getPointer(), flags);
            setResult(new Object());
        } else {
            setResult(new Object());
        }
        return false;
    }
}
