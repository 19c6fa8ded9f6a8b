package com.melralix.linux;

class bd extends n {
    int slot;
    int index;
    boolean offscreen;
    
    public bd(MozillaBrowserCanvas b, int s, int i) {
        super(b);
        slot = s;
        index = i;
        offscreen = false;
    }
    
    public bd(MozillaBrowserCanvas b) {
        super(b);
        offscreen = true;
    }
    
    public boolean task(df c) {
        int mozillaID = a.b();
        
        if (offscreen) {
            NativeMozillaLibrary.reparentOffscreen(a, a.b());
            setResult("");
            return false;
        }
        
        // Put the native mozilla into this canvas.
        int mozillaId = NativeMozillaLibrary.getMozillaID(mozillaID);
        NativeMozillaLibrary.putMozillaInCanvas(mozillaID,
                                                NativeMozillaLibrary.getCanvasID(a, mozillaID),
                                                mozillaId);
        setResult(new Integer(mozillaID));
        return false;
    }
}
