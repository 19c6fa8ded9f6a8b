/*
 * Hides the registration frame first and then calls submitRegistration, so the frame is already
 * hidden when the submission runs.
 */
package com.melralix.linux;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Submits the name and key entered in the registration frame. */
final class dd implements ActionListener {
    final Registration registration;

    dd(Registration registration) {
        this.registration = registration;
    }

    public void actionPerformed(ActionEvent e) {
        registration.setVisible(false);
        registration.submitRegistration();
    }
}
