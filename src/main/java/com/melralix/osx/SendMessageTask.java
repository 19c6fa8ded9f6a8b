/*
 * A queued task that sends message 420 when the owner's defaultContextMenu flag is set and message
 * 430 otherwise. While the browser handle is zero it sends nothing and returns true.
 */
package com.melralix.osx;

final class SendMessageTask extends Task {
	final NativeBrowserCanvas owner;

	SendMessageTask(NativeBrowserCanvas browserCanvas1,NativeBrowserCanvas browsercanvas) {
		super(browsercanvas);
		// The flag is read from owner when the task runs, not when it is built, and owner may be a
		// different canvas from browser.
		owner = browserCanvas1;
	}

	public boolean task() {
		if (browser.getBrowserPointer() != 0) {
			if (owner.defaultContextMenu) {
				browser.sendMessage(420, null);
			} else {
				browser.sendMessage(430, null);
			}
			return false;
		} else {
			return true;
		}
	}
}
