/*
 * A Runnable whose run does nothing but call showWindow on the popup it was given.
 */
package com.melralix.linux;

/** Shows a popup's frame on the event thread. */
final class ShowPopupWindow implements Runnable {
    final MozillaPopupLinux popup;

    ShowPopupWindow(MozillaPopupLinux popup) {
        this.popup = popup;
    }

    public void run() {
        popup.showWindow();
    }
}
