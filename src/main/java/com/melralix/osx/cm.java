package com.melralix.osx;

/** Shows a popup's frame. */
final class cm implements Runnable {
	final MozillaPopupOSX owner;

	cm(MozillaPopupOSX popup) {
		owner = popup;
	}

	public void run() {
		owner.frame.setVisible(true);
	}
}
