package com.melralix.linux;

/** Creates a popup's frame on the event thread. */
final class da implements Runnable {
    final MozillaPopupLinux popup;

    da(MozillaPopupLinux popup) {
        this.popup = popup;
    }

    public void run() {
        popup.createWindow();
    }
}
