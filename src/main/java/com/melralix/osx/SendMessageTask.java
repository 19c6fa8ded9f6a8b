package com.melralix.osx;

final class SendMessageTask extends h {
	final NativeBrowserCanvas owner;

	SendMessageTask(NativeBrowserCanvas browserCanvas1,NativeBrowserCanvas browsercanvas) {
		super(browsercanvas);
		owner = browserCanvas1;
	}

	public boolean task() {
		if (a.b() != 0) {
			if (owner.r) {
				a.sendMessage(420, null);
			} else {
				a.sendMessage(430, null);
			}
			return false;
		} else {
			return true;
		}
	}
}
