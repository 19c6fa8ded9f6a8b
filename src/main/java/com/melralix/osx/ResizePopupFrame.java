/*
 * A Runnable that sets a popup frame's size from the page's width and height, adding 10 to the
 * height.
 */
package com.melralix.osx;

/** Resizes a popup's frame. */
final class ResizePopupFrame implements Runnable {
	final MozillaPopupOSX owner;

	final int width;

	final int height;

	ResizePopupFrame(MozillaPopupOSX popup, int width, int height) {
		owner = popup;
		this.width = width;
		this.height = height;
	}

	public void run() {
		owner.frame.setSize(width, height + 10);
	}
}
