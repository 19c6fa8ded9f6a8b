/*
 * Action listener bound to one Registration; every event only calls setVisible(false), so the
 * frame is hidden, not disposed.
 */
package com.melralix.osx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Hides the Registration frame. */
final class cv implements ActionListener {
	final Registration owner;

	cv(Registration registration) {
		owner = registration;
	}

	public void actionPerformed(ActionEvent e) {
		owner.setVisible(false);
	}
}
