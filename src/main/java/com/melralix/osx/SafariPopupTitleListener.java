/*
 * A browser listener that copies each new page title into its Safari popup's frame; every other
 * browser event is ignored.
 */
package com.melralix.osx;

import com.melralix.event.BrowserEvent;
import com.melralix.event.BrowserListener;

/** Shows the page's title in a Safari popup's frame. */
final class SafariPopupTitleListener implements BrowserListener {
	final SafariPopup owner;

	SafariPopupTitleListener(SafariPopup popup) {
		owner = popup;
	}

	public void onTitleChange(BrowserEvent event) {
		owner.frame.setTitle(event.getTitle());
	}

	/**
	 * The empty methods are only there to satisfy BrowserListener.
	 */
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
