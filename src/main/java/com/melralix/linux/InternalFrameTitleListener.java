/*
 * Keeps a Swing internal frame's title in step with the page. Only the title callback acts,
 * setting the frame's title from the event; every other browser callback here does nothing.
 */
package com.melralix.linux;

import com.melralix.event.BrowserEvent;
import com.melralix.event.BrowserListener;

import javax.swing.JInternalFrame;

/** Shows the page's title as the title of the internal frame that holds the browser. */
final class InternalFrameTitleListener implements BrowserListener {
    final JInternalFrame frame;

    InternalFrameTitleListener(MozillaBrowserCanvas browser, JInternalFrame frame) {
        this.frame = frame;
    }

    public void onTitleChange(BrowserEvent event) {
        frame.setTitle(event.getTitle());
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
