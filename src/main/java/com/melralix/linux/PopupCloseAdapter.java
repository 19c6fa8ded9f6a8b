/*
 * Listens to the popup's frame and calls close() on the popup when the user closes the frame,
 * unless the popup's dontClose flag is set.
 */
package com.melralix.linux;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closes a popup when its frame is closed. */
final class PopupCloseAdapter extends WindowAdapter {
    final MozillaPopupLinux popup;

    PopupCloseAdapter(MozillaPopupLinux popup) {
        this.popup = popup;
    }

    public void windowClosing(WindowEvent e) {
        if (!popup.dontClose)
            popup.close();
    }
}
