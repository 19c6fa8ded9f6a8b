package com.melralix.linux;

/** Shows a popup's frame on the event thread. */
final class db implements Runnable {
    final MozillaPopupLinux popup;

    db(MozillaPopupLinux popup) {
        this.popup = popup;
    }

    public void run() {
        popup.showWindow();
    }
}
