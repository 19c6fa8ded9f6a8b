package com.melralix.linux;

class AttachMozillaTask extends n {
    int slot;
    int index;
    boolean offscreen;
    
    public AttachMozillaTask(MozillaBrowserCanvas b, int s, int i) {
        super(b);
        slot = s;
        index = i;
        offscreen = false;
    }
    
    public AttachMozillaTask(MozillaBrowserCanvas b) {
        super(b);
        offscreen = true;
    }
    
    public boolean task(df c) {
        int mozillaID = a.getPointer();
        
        if (offscreen) {
            NativeMozillaLibrary.reparentOffscreen(a, a.getPointer());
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
