/*
 * A window adapter that calls close on its SafariPopup when the frame's close is requested.
 */
package com.melralix.osx;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closes a Safari popup when its frame is closed. */
final class SafariPopupCloseAdapter extends WindowAdapter {
	final SafariPopup owner;

	SafariPopupCloseAdapter(SafariPopup popup) {
		owner = popup;
	}

	public void windowClosing(WindowEvent windowevent) {
		owner.close();
	}
}
