/*
 * Passes the link string to the browser's link-change listeners in the URL field of a
 * BrowserEvent, the only field it sets.
 */
package com.melralix.linux;

import com.melralix.event.BrowserEvent;

/** Hands the link under the pointer on to a browser's listeners. */
class OnLinkChange extends BrowserCallback {
    protected String link;

    public OnLinkChange(MozillaBrowserCanvas browser, String link) {
        super(browser);
        this.link = link;
    }

    public void propogate() {
        BrowserEvent event = new BrowserEvent(browser);
        event.setURL(link);
        browser.propagateLinkChange(event);
    }
}
