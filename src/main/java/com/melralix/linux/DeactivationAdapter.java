/*
 * Listens to the window that holds the canvas; on deactivation it calls focusLost with a null
 * event, and only while hasFocus shows the browser still holds the focus.
 */
package com.melralix.linux;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Takes the focus from the native browser when the window that holds its canvas is deactivated. */
final class DeactivationAdapter extends WindowAdapter {
    final MozillaBrowserCanvas browser;

    DeactivationAdapter(MozillaBrowserCanvas browser) {
        this.browser = browser;
    }

    public void windowDeactivated(WindowEvent e) {
        if (browser.hasFocus)
            browser.focusLost(null);
    }
}
