package com.melralix.linux;

class bg extends n {
    protected int flags;

    public bg(MozillaBrowserCanvas browser,
                        int flags) {
        super(browser);
        this.flags = flags;
    }
    
    public boolean task(df c) {
        if(a.b() != 0) {
            NativeMozillaLibrary.setFocus(a.b(), flags);
            setResult(new Object());
        } else {
            setResult(new Object());
        }
        return false;
    }
}
