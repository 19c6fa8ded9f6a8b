/*
 * A SafariBrowserCanvas that lives in its own AWT Frame for a window the native side has already
 * opened. It adopts the given handles, skips the one-time native setup, and on its first paint
 * sizes itself to the frame. A close adapter on the frame and a title listener on browser events
 * tie the two together. The frame is shown later on the event thread by ShowSafariPopupFrame.
 * close() destroys the browser through BrowserFactory before hiding and disposing the frame.
 */
package com.melralix.osx;

import com.melralix.IBrowserCanvas;
import com.melralix.linux.IPopup;

import java.awt.Frame;
import java.awt.Graphics;

import javax.swing.SwingUtilities;

class SafariPopup extends SafariBrowserCanvas implements IPopup {
	Frame frame;

	SafariPopup self = this;

	IBrowserCanvas owningBrowser;

	SafariPopup(ControlQueue control,int nativeWindow,int embeddedWindow,int width,int height,IBrowserCanvas owner) {
		super(control);
		owningBrowser = owner;
		// With needsInit false, the inherited paint skips setup message 20 because the native view
		// already exists.
		this.needsInit = false;
		this.needsResize = true;
		this.safari = nativeWindow;
		this.safari_browser = embeddedWindow;
		
		frame = new Frame();
		frame.addWindowListener(new SafariPopupCloseAdapter(this));
		addBrowserListener(new SafariPopupTitleListener(this));

		frame.setTitle(decode(""));

		// invokeLater shows the frame on the AWT event thread after the constructor has returned.
		SwingUtilities.invokeLater(new ShowSafariPopupFrame(this, width, height));
	}
	
	 boolean needsResize;

	public void paint(Graphics g) {

		super.paint(g);
		// Only the first paint copies the frame's size, and needsResize is cleared first so the
		// resize is not repeated.
		if (needsResize) {
			needsResize = false;
			this.setSize(frame.getSize());
			this.invalidate();
		}

	}

	/**
	 * Never spawns a view; it always returns the handle passed to the constructor.
	 */
	public int createNSView() {
		return safari;
	}

	public void close() {
		BrowserFactory.destroyBrowser(self);
		frame.setVisible(false);
		frame.dispose();
	}

	public boolean isPopup() {
		return true;
	}

	public IBrowserCanvas getOwningBrowser() {
		return owningBrowser;
	}

	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int length = chars.length;
		for (int i = 0; i < length; i++) {
			char ch = chars[i];
			int key;
			switch (i % 5) {
			case 0:
				key = 114;
				break;
			case 1:
				key = 28;
				break;
			case 2:
				key = 58;
				break;
			case 3:
				key = 45;
				break;
			default:
				key = 90;
				break;
			}
			chars[i] = (char) (ch ^ key);
		}
		return new String(chars);
	}

}
