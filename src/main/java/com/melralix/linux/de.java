/*
 * An action listener that only hides the registration frame; nothing is submitted and nothing else
 * on the frame changes.
 */
package com.melralix.linux;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Closes the registration frame. */
final class de implements ActionListener {
    final Registration registration;

    de(Registration registration) {
        this.registration = registration;
    }

    public void actionPerformed(ActionEvent e) {
        registration.setVisible(false);
    }
}
