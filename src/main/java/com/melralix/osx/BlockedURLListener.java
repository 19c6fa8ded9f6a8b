/*
 * Checks each intercepted load against the browser's blockedURLs and calls blockLoad when it finds
 * the URL; all other browser events are ignored.
 */
package com.melralix.osx;

import com.melralix.event.BrowserEvent;
import com.melralix.event.BrowserListener;

/** Blocks the loads of the URLs on a browser's blocked list. */
final class BlockedURLListener implements BrowserListener {
	final MozillaBrowserCanvasOSX browser;

	BlockedURLListener(MozillaBrowserCanvasOSX browser) {
		this.browser = browser;
	}

	public void onLoadIntercept(BrowserEvent event) {
		// The list is read on every intercepted load, so URLs added to it or removed from it count
		// from the next load on.
		if (browser.blockedURLs.contains(event.getURL()))
			event.blockLoad();
	}

	public void onBeforeNavigate(BrowserEvent event) {
	}

	public void onNavigationCancelled(BrowserEvent event) {
	}

	public void onTitleChange(BrowserEvent event) {
	}

	public void onURLChange(BrowserEvent event) {
	}

	public void onLinkChange(BrowserEvent event) {
	}
}
