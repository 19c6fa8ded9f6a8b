/*
 * A Runnable that makes a Mozilla popup's frame visible when run.
 */
package com.melralix.osx;

/** Shows a popup's frame. */
final class ShowPopupFrame implements Runnable {
	final MozillaPopupOSX owner;

	ShowPopupFrame(MozillaPopupOSX popup) {
		owner = popup;
	}

	public void run() {
		owner.frame.setVisible(true);
	}
}
