/*
 * Schedules SetFocusTask 1 or 0 on the owner's queue at every focus change of its window. Unlike
 * the Mozilla listener, it does not check whether the browser had the focus.
 */
package com.melralix.osx;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

/** Tells a Safari browser when its window gains or loses the focus. */
final class SafariWindowFocusListener implements WindowFocusListener {
	final SafariBrowserCanvas owner;

	SafariWindowFocusListener(SafariBrowserCanvas browser) {
		owner = browser;
	}

	public void windowGainedFocus(WindowEvent e) {
		owner.queue.schedule(new SetFocusTask(owner, 1));
	}

	public void windowLostFocus(WindowEvent e) {
		owner.queue.schedule(new SetFocusTask(owner, 0));
	}
}
