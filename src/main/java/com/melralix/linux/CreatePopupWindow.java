/*
 * run only calls createWindow on the popup, so the work happens on whichever thread runs it.
 */
package com.melralix.linux;

/** Creates a popup's frame on the event thread. */
final class CreatePopupWindow implements Runnable {
    final MozillaPopupLinux popup;

    CreatePopupWindow(MozillaPopupLinux popup) {
        this.popup = popup;
    }

    public void run() {
        popup.createWindow();
    }
}
