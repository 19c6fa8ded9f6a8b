/*
 * On every resize of the panel it listens to, it copies the panel's new width and height onto the
 * browser canvas.
 */
package com.melralix.linux;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Keeps the browser the size of the panel that holds it while lightweight dialogs are shown. */
final class PanelResizeAdapter extends ComponentAdapter {
    final MozillaBrowserCanvas browser;

    PanelResizeAdapter(MozillaBrowserCanvas browser) {
        this.browser = browser;
    }

    public void componentResized(ComponentEvent e) {
        // The size comes from the event's component, which is the panel, so the browser follows
        // its container rather than keeping its own size.
        browser.setSize(e.getComponent().getWidth(), e.getComponent().getHeight());
    }
}
