/*
 * Handles a frame that is closing: destroys the browser reached through CreatePopupFrame.getOwner,
 * then hides and disposes that same owner's frame.
 */
package com.melralix.osx;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseAdapter extends WindowAdapter {
	final CreatePopupFrame owner;

	WindowCloseAdapter(CreatePopupFrame browserframe) {
		owner = browserframe;
	}

	public void windowClosing(WindowEvent windowevent) {
		// The browser is destroyed through BrowserFactory before its frame is hidden and disposed.
		BrowserFactory.destroyBrowser(CreatePopupFrame.getOwner(owner).browser);
		CreatePopupFrame.getOwner(owner).frame.setVisible(false);
		CreatePopupFrame.getOwner(owner).frame.dispose();
	}
}
