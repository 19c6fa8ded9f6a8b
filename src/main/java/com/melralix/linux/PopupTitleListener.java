/*
 * Listens to a popup's browser and, on each title change, stores the new title on the popup and
 * sets it on the popup's frame; every other browser event is ignored.
 */
package com.melralix.linux;

import com.melralix.event.BrowserEvent;
import com.melralix.event.BrowserListener;

/** Gives a popup, and its frame, the title of its page. */
final class PopupTitleListener implements BrowserListener {
    final MozillaPopupLinux popup;

    PopupTitleListener(MozillaPopupLinux popup) {
        this.popup = popup;
    }

    public void onTitleChange(BrowserEvent event) {
        // Both steps read the same event title, so after one call the popup and its frame hold the
        // same text.
        MozillaPopupLinux.assignTitle(popup, event.getTitle());
        popup.window.setTitle(event.getTitle());
    }

    public void onBeforeNavigate(BrowserEvent event) {
    }

    public void onNavigationCancelled(BrowserEvent event) {
    }

    public void onURLChange(BrowserEvent event) {
    }

    public void onLinkChange(BrowserEvent event) {
    }

    public void onLoadIntercept(BrowserEvent event) {
    }
}
