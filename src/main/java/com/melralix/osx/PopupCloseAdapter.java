/*
 * When a Mozilla popup's frame starts closing, destroys its browser first, then hides and disposes
 * the frame.
 */
package com.melralix.osx;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Destroys a popup's browser and its frame when the frame is closed. */
final class PopupCloseAdapter extends WindowAdapter {
	final MozillaPopupOSX owner;

	PopupCloseAdapter(MozillaPopupOSX popup) {
		owner = popup;
	}

	public void windowClosing(WindowEvent windowevent) {
		// The browser is destroyed while its frame still exists.
		BrowserFactory.destroyBrowser(owner.browser);
		owner.frame.setVisible(false);
		owner.frame.dispose();
	}
}
