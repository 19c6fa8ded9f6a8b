/*
 * A Runnable that adds the popup canvas to its frame, sizes the frame and then shows it.
 */
package com.melralix.osx;

/** Puts a Safari popup in its frame at the given size and shows it. */
final class ShowSafariPopupFrame implements Runnable {
	final SafariPopup owner;

	final int width;

	final int height;

	ShowSafariPopupFrame(SafariPopup popup, int width, int height) {
		owner = popup;
		this.width = width;
		this.height = height;
	}

	public void run() {
		// The popup is added and sized before setVisible, so it is in place when the frame
		// appears.
		owner.frame.add(owner);
		owner.frame.setSize(width, height);
		owner.frame.setVisible(true);
	}
}
