/*
 * Key listener for a JTextField of Registration: after each key release it compares the field's
 * length with maxChar. On an exact match it hands the focus to focusMe.
 */
package com.melralix.osx;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTextField;

/** Moves the focus on once a field of the Registration frame holds the given number of characters. */
public class Registration$LimitField extends KeyAdapter {

    final Registration owner;
    int maxChar;
    JComponent focusMe;

    public Registration$LimitField(Registration owner, int max, JComponent jc) {
        this.owner = owner;
        maxChar = max;
        focusMe = jc;
    }

    public void keyReleased(KeyEvent ke) {
        // The test is equality, so a paste that overshoots the limit leaves the focus where it is;
        // with maxChar 4, the focus moves on at the fourth character only. The cast throws if the
        // component is not a JTextField.
        if (((JTextField) ke.getComponent()).getText().length() == maxChar) {
            focusMe.requestFocus();
        }
    }
}
