/*
 * Makes a new Frame, stores it on the popup, adds the popup's browser and a close listener to it,
 * then shows it.
 */
package com.melralix.osx;

import java.awt.Frame;

/** Puts a popup's browser in a new frame of the given size and shows it. */
final class CreatePopupFrame implements Runnable {
	private final MozillaPopupOSX owner;

	final int width;

	final int height;

	CreatePopupFrame(MozillaPopupOSX popup, int width, int height) {
		owner = popup;
		this.width = width;
		this.height = height;
	}

	public void run() {
		owner.frame = new Frame();
		// The height is raised by 10 and the width is left alone: a request of 400 by 300 gives a
		// frame of 400 by 310.
		owner.frame.setSize(width, height + 10);
		owner.frame.add(owner.browser);
		owner.frame.addWindowListener(new WindowCloseAdapter(this));
		owner.frame.setVisible(true);
	}

	/**
	 * Returns the private owner popup of the given CreatePopupFrame to code in this package.
	 */
	static MozillaPopupOSX getOwner(CreatePopupFrame browserframe) {
		return browserframe.owner;
	}
}
