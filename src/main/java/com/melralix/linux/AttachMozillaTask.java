/*
 * Runs on the control queue and either moves the canvas's native browser offscreen or embeds it
 * into the canvas's native window, then records the outcome with setResult. It always returns
 * false, so ControlQueue never puts it back on the queue.
 */
package com.melralix.linux;

class AttachMozillaTask extends BrowserTask {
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
    
    public boolean task(TaskContext c) {
        int mozillaID = browser.getPointer();
        
        // Only the one-argument constructor sets offscreen. This path reparents the native browser
        // offscreen and sets a string result instead of a browser ID.
        if (offscreen) {
            NativeMozillaLibrary.reparentOffscreen(browser, browser.getPointer());
            setResult("");
            return false;
        }
        
        // Put the native mozilla into this canvas.
        int mozillaId = NativeMozillaLibrary.getMozillaID(mozillaID);
        // Both the canvas ID and the native ID are looked up from the browser pointer. The result
        // is that pointer boxed as an Integer.
        NativeMozillaLibrary.putMozillaInCanvas(mozillaID,
                                                NativeMozillaLibrary.getCanvasID(browser, mozillaID),
                                                mozillaId);
        setResult(new Integer(mozillaID));
        return false;
    }
}
