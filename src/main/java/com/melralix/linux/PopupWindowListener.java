/*
 * Window events from a popup's page drive its frame: a new-window request and a resize request
 * both pass the event's width and height to setDimensions, and a destroy request closes the popup.
 */
package com.melralix.linux;

import com.melralix.event.WindowEvent;
import com.melralix.event.WindowListener;

/** Sizes a popup's frame as the page asks, and closes it when the page closes its window. */
final class PopupWindowListener implements WindowListener {
    final MozillaPopupLinux popup;

    PopupWindowListener(MozillaPopupLinux popup) {
        this.popup = popup;
    }

    public void onNewWindow(WindowEvent event) {
        popup.setDimensions(event.getWidth(), event.getHeight());
    }

    public void onWindowDestroy(WindowEvent event) {
        popup.close();
    }

    public void onWindowResize(WindowEvent event) {
        popup.setDimensions(event.getWidth(), event.getHeight());
    }
}
