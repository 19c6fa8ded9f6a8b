/*
 * Creates the native browser for a canvas, using the configured profile path when one is set and
 * the home directory otherwise. Non-popup browsers are embedded into the canvas's native window.
 * The task then re-applies the canvas size and returns the new browser ID as an Integer, never
 * asking to be re-queued.
 */
package com.melralix.linux;

class SpawnMozillaTask extends BrowserTask {

    boolean topLevel = false;
    boolean visible = false;
    
    public SpawnMozillaTask(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public SpawnMozillaTask(MozillaBrowserCanvas browser,
                        boolean topLevel, boolean visible) {
        super(browser);
        this.topLevel = topLevel;
        this.visible = visible;
    }
    
    /**
     * The context is never read, which is why MozillaPopupLinux.initMozilla can call this with
     * null and read the ID from getResult.
     */
    public boolean task(TaskContext c) {
        int mozillaID = 0;
        if (BrowserFactory.profilePathSet) {
            mozillaID =
                NativeMozillaLibrary.spawnTheBeast(browser,
                topLevel,
                visible,
                BrowserFactory.profilePath);
            // While MozillaPopupLinux.flag is set, a second browser is spawned with the home
            // directory, and its ID replaces the first one.
            if (MozillaPopupLinux.flag)
                mozillaID = NativeMozillaLibrary.spawnTheBeast(browser, topLevel,
                    visible, BrowserFactory.getHomeDirectory());
        } else {
            mozillaID = 
                NativeMozillaLibrary.spawnTheBeast(browser, topLevel,
                visible, BrowserFactory.getHomeDirectory());
        }

        // Popups are not put into a canvas here.
        if(!browser.isPopup()) {
            // Put the native mozilla into this canvas.
            int mozillaId = NativeMozillaLibrary.getMozillaID(mozillaID);
            NativeMozillaLibrary.putMozillaInCanvas(mozillaID,
                                                    NativeMozillaLibrary.
                                                    getCanvasID(browser, mozillaID),
                                                    mozillaId);
        }
        
        // Re-applies the canvas's current width and height after the native browser has been
        // created.
        browser.setSize(browser.getWidth(), browser.getHeight());

        setResult(new Integer(mozillaID));
        return false;
    }
}
