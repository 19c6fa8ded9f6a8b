package com.melralix.osx;

import com.melralix.IBrowserCanvas;
import com.melralix.event.BrowserEvent;
import com.melralix.event.BrowserListener;
import com.melralix.event.WindowEvent;
import com.melralix.event.WindowListener;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.SwingUtilities;

public class MozillaPopupOSX implements WindowListener, BrowserListener {
	//the window created to hold the popup
	Frame frame;
	
	//the browser that is placed in this popup
	MozillaBrowserCanvasOSX browser;

	//the canvas that opened this popup
	IBrowserCanvas canvas;
	
	boolean flag = true;

	/**
	 * Constructor which creates a MozillaPopup and sets it up to 
	 * be watched by browser.
	 * @param canvas
	 * @param browser
	 * @param width 
	 * @param height 
	 */
	MozillaPopupOSX(NativeBrowserCanvas canvas, MozillaBrowserCanvasOSX browser, int width, int height) {
		this.canvas = canvas;
		
		
		this.browser = browser;
		
		
		//create a new Frame, set up its height and layout, add 
		//its new Browser instance and a WindowListener
		frame = new Frame();
		
		frame.setSize(width, height+10);
		
		frame.setLayout(new BorderLayout());
		
		frame.add(this.browser);
		frame.addWindowListener(new PopupCloseAdapter(this));
		
		//tell browser to listen for window close events
		this.browser.addWindowListener(this);
		this.browser.addBrowserListener(this);
		
		//finish on the AWT Event Thread
		SwingUtilities.invokeLater(new ShowPopupFrame(this));
	}
	
	/**
	 * Constructor which spawns a custom popup browser and sets it up to 
	 * be watched by browser.
	 * @param canvas
	 * @param x
	 * @param y
	 * @param width 
	 * @param height 
	 */
	MozillaPopupOSX(NativeBrowserCanvas canvas, int x, int y, int width, int height) {
		this.canvas = canvas;
		
		
		this.browser = BrowserFactory.spawnMozillaPopupCustom(x,y,width,height);
		
		//tell browser to listen for window close events
		this.browser.addWindowListener(this);
		this.browser.addBrowserListener(this);
		
		SwingUtilities.invokeLater(new CreatePopupFrame(this, width, height));
	}
	
	/**
	 * Wraps the popup browser of a newly opened window in a new popup
	 * 
	 * @param event the event which holds the popup browser and its size
	 */
	public void onNewWindow(WindowEvent event) {
		new MozillaPopupOSX((NativeBrowserCanvas) event.getSource(), (MozillaBrowserCanvasOSX) event.getPopupBrowser(), event.getWidth(), event.getHeight());
	}
	
	public void onWindowDestroy(WindowEvent event) {
	}
	
	/**
	 * Called when a popup has been resized.
	 * 
	 * @param event information about the resize taking place
	 */
	public void onWindowResize(WindowEvent event) {
		SwingUtilities.invokeLater(new ResizePopupFrame(this, event.getWidth(), event.getHeight()));
	}

	public void onBeforeNavigate(BrowserEvent event) {
	}

	public void onNavigationCancelled(BrowserEvent event) {
	}

	public void onTitleChange(BrowserEvent event) {
		//set the current Popup's title to whatever the 
		//Event gives us
		frame.setTitle(new StringBuffer().append(event.getTitle()).toString());
	}

	public void onURLChange(BrowserEvent event) {
	}

	public void onLinkChange(BrowserEvent event) {
	}

	public void onLoadIntercept(BrowserEvent event) {
	}

	public void onContextMenu(BrowserEvent event) {
	}
    private static String decode(String x) {
        char[] array = x.toCharArray();
        final int len = array.length;
        
        for (int i = 0; i < len; ++i) {
            char c = array[i];
            int ki = i % 5;
            
            int k;
            
            switch (ki) {
                case 0: {
                    k = 78;
                    break;
                }
                case 1: {
                    k = 80;
                    break;
                }
                case 2: {
                    k = 46;
                    break;
                }
                case 3: {
                    k = 58;
                    break;
                }
                default: {
                    k = 90;
                    break;
                }
            }
            
            array[i] = ((char) (c ^ k));
        }
    
        return new String(array);
    }
}
