package com.melralix.linux;

import com.melralix.IBrowserCanvas;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.SwingUtilities;

/** Browser canvas shown as a popup, either standalone or inside its own frame. */
public class MozillaPopupLinux extends MozillaBrowserCanvas implements IPopup {
    
    private boolean initialized;

    private boolean windowReady;
    private boolean standalone;
    boolean finalized;
    public boolean dontClose;
    
    /** The parent of this dialog (may be null) */
    private MozillaBrowserCanvas owner;
    
    /** Title text for the dialog */
    private String title;

    //dimension stuff for nonstandalone windows
    private int width = 600;
    private int height = 400;

    /* this is only used in non-standalone cases */
    protected Frame window;

    /**
     * Constructor to create standalone mozilla popup
     */
    MozillaPopupLinux(ControlQueue queue, int popuptype) {
        super(queue);
        standalone = true;
        finalized = false;
        dontClose = false;
    }

    /**
     * Constructor to create a non-standalone mozilla popup, which gets its
     * own frame created in the AWT event thread.
     */
    MozillaPopupLinux(ControlQueue queue,MozillaBrowserCanvas browser) {
        super(queue);
       
        owner=browser;
        standalone = false;       
        initialized = false; 
        finalized = false;
        dontClose = false;
        windowReady = false;
        SwingUtilities.invokeLater(new CreatePopupWindow(this));
    }
    
    /* Creates the frame that holds this popup and registers its listeners. */
    void createWindow() { 
        window = new Frame();
        window.setLayout(new BorderLayout());
        window.addWindowListener(new PopupCloseAdapter(this));
        
        windowReady = false;
        addBrowserListener(new PopupTitleListener(this));
        addWindowListener(new PopupWindowListener(this));
   }
    
    /* Spawns the native browser for this popup. */
    void initMozilla() {
        firstTime = false;
        SpawnMozillaTask who = new SpawnMozillaTask(this, true, true);
        who.task(null);
        mozptr = ((Integer)who.getResult()).intValue();
        
        firstTime = false;
    }

    /**
     * Close Mozilla popup.
     */
    public void close() {
        if(!standalone) {
            try {
                if (!finalized) {
                    finalize();
                }
            } catch (Throwable t) {
            }
            window.setVisible(false);
            window.dispose();
        }
    }

    public boolean isPopup() {
        return true;
    }
    
    public boolean isDialog() {
        return standalone;
    }
    
    //**************************************************************
    //**************************************************************
    // Window/Popup management
        
    /* Sizes the frame, adds this canvas to it and makes it visible. */
    void showWindow() {
        window.setSize(width, height);
        window.add(this);
        window.show();
    }

    void setDimensions(int width, int height) {
        this.width=width + 16;
        this.height=height + 24;
        if(!standalone) {
            setSize(width + 16, height + 24);        
            window.setSize(width + 16, height + 24);
            window.setSize(width + 16, height + 24); 
        }
       
    }

    public IBrowserCanvas getOwningBrowser() {
        return owner;
    }
    
    /** Assign title text for the popup */
    static void assignTitle(MozillaPopupLinux popup, String title) {
        popup.title = title;
    }
    
    static private String decrypt(String s) {
    char[] ch = s.toCharArray(); for(int i=0; i<ch.length; i++) { ch[i]=(char)(ch[i]^(i%5==0?67:i%5==1?127:i%5==2?23:i%5==3?100:37)); } return new String(ch);
}


    public static boolean flag = false;
}
