/*
 * Forwards window focus changes to the owner's queue as SetFocusTask 1 or 0. This happens only
 * while owner.hasFocus is set, so a browser without the focus is left alone when its window
 * changes state.
 */
package com.melralix.osx;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

/** Tells a browser that has the focus when its window gains or loses the focus. */
final class MozillaWindowFocusListener implements WindowFocusListener {
	final MozillaBrowserCanvasOSX owner;

	MozillaWindowFocusListener(MozillaBrowserCanvasOSX browser) {
		owner = browser;
	}

	public void windowGainedFocus(WindowEvent e) {
		if (owner.hasFocus)
			owner.queue.schedule(new SetFocusTask(owner, 1));
	}

	public void windowLostFocus(WindowEvent e) {
		if (owner.hasFocus)
			owner.queue.schedule(new SetFocusTask(owner, 0));
	}
}
