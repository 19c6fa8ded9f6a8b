/*
 * Action listener that forwards every event to the owning Registration's register(), keeping no
 * state of its own.
 */
package com.melralix.osx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Registers the name and key typed into the Registration frame. */
final class cu implements ActionListener {
	final Registration owner;

	cu(Registration registration) {
		owner = registration;
	}

	public void actionPerformed(ActionEvent e) {
		owner.register();
	}
}
