/*
 * On every resize event it calls setSize on the browser with the browser's own current width and
 * height, not with the size of the event's component.
 */
package com.melralix.linux;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Resizes the native browser with its canvas. */
final class ResizeAdapter extends ComponentAdapter {
    final MozillaBrowserCanvas browser;

    ResizeAdapter(MozillaBrowserCanvas browser) {
        this.browser = browser;
    }

    public void componentResized(ComponentEvent e) {
        browser.setSize(browser.getWidth(), browser.getHeight());
    }
}
