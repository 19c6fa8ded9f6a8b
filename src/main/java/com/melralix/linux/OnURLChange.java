/*
 * Puts the browser's new URL into a fresh BrowserEvent, as its only field set, and passes it to
 * the browser's URL-change propagation.
 */
package com.melralix.linux;

import com.melralix.event.BrowserEvent;

/** Hands a browser's new URL on to its listeners. */
class OnURLChange extends BrowserCallback {
    protected String url;

    public OnURLChange(MozillaBrowserCanvas browser, String url) {
        super(browser);
        this.url = url;
    }

    public void propogate() {
        BrowserEvent event = new BrowserEvent(browser);
        event.setURL(url);
        browser.propagateURLChange(event);
    }
}
