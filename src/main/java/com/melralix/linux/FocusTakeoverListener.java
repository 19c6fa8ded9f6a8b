/*
 * Watches the AWT events it receives; when a component other than the browser gains focus while
 * the browser's hasFocus is set, it schedules a SetFocusTask on the control queue.
 */
package com.melralix.linux;

import java.awt.AWTEvent;
import java.awt.event.AWTEventListener;
import java.awt.event.FocusEvent;

/** Takes the focus from the native browser when another component of the program gains it. */
final class FocusTakeoverListener implements AWTEventListener {
    final MozillaBrowserCanvas browser;
    final ControlQueue controls;

    FocusTakeoverListener(MozillaBrowserCanvas browser, ControlQueue controls) {
        this.browser = browser;
        this.controls = controls;
    }

    public void eventDispatched(AWTEvent event) {
        if (event.getID() == FocusEvent.FOCUS_GAINED && event.getSource() != browser
                && browser.hasFocus) {
            controls.schedule(new SetFocusTask(browser, 0));
            // Cleared at once, before the queued task runs, so further focus events in the
            // meantime do not queue another task.
            browser.hasFocus = false;
        }
    }
}
