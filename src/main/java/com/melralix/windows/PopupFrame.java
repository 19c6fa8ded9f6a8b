/*
 * Shows a browser opened as a new window inside its own Swing frame. The canvas is reparented
 * through BrowserFactory, and the frame listens to it for browser and window events. The frame
 * title follows the page title, a resize event sets the frame size, and a destroy event hides and
 * disposes the frame.
 */
package com.melralix.windows;

import com.melralix.IBrowserCanvas;
import com.melralix.event.BrowserEvent;
import com.melralix.event.BrowserListener;
import com.melralix.event.WindowEvent;
import com.melralix.event.WindowListener;

import java.awt.Canvas;

import javax.swing.JFrame;

public class PopupFrame extends JFrame implements BrowserListener,WindowListener {
	IBrowserCanvas browser;
	/**
	 * These are the default size until the page reports its own through onWindowResize.
	 */
	protected int Width = 600;
	protected int Height = 375;
	protected boolean bSizeSet = false;
	protected boolean bFirstTimeCalled = false;

	public PopupFrame(IBrowserCanvas newWindowBrowser, int type) {
		// Only the canvas returned by reparenting, not the argument, is added, listened to and
		// sized.
		browser = BrowserFactory.doReparenting(newWindowBrowser, type);
		getContentPane().add((Canvas)browser);
		browser.addBrowserListener(this);
		browser.addWindowListener(this);
		addWindowListener(new PopupCloseAdapter(this));

		addComponentListener(new PopupResizeAdapter(this));
		setSize(Width,Height);
		// Showing comes last, so the frame appears with its listeners and size already set.
		show();
	}

	/**
	 * Copies the popup, parent-window and context-menu settings from the given canvas onto this
	 * frame's browser.
	 */
	protected void spawnPrefs(IBrowserCanvas canvas) {
		browser.allowPopups(canvas.getAllowPopups());
		browser.setPopupParentWindow(canvas.getPopupParentWindow());
		browser.enableDefaultContextMenu(canvas.getDefaultContextMenuStatus());
	}

	public void onTitleChange(BrowserEvent event) {
		this.setTitle(event.getTitle());
	}

	public void onContextMenu(BrowserEvent event) {
	}

	public void onLinkChange(BrowserEvent event) {
	}

	public void onURLChange(BrowserEvent event) {
	}

	public void onNewWindow(WindowEvent event) {
	}

	public void onNavigationCancelled(BrowserEvent event) {
	}

	public void onLoadIntercept(BrowserEvent event) {
	}

	public void onBeforeNavigate(BrowserEvent event) {
	}

	public void onWindowDestroy(WindowEvent event) {
		hide();
		dispose();
	}

	public void onWindowResize(WindowEvent event) {
		Width = event.getWidth();
		Height = event.getHeight();
		bSizeSet = true;
		// Sizes of one or less are recorded but not applied. For example, 0 by 0 leaves the frame
		// at its current size.
		if (Width > 1 && Height > 1)
			setSize(Width, Height);
	}
    private static String decode(String l) {
        char[] array = l.toCharArray();
        for (int i=0, count = array.length; i<count; i++) {
            array[i] ^= (
               0==i%5?0x0b:(
                 1==i%5?0x66:(
                   2==i%5?0x48:(
                     3==i%5?0x07:0x64)))
            ) ;
        }
        return new String(array);
    }
}
