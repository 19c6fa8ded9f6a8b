package com.melralix.linux;

import com.melralix.event.BrowserEvent;

/** Hands the link under the pointer on to a browser's listeners. */
class dn extends dh {
    protected String link;

    public dn(MozillaBrowserCanvas browser, String link) {
        super(browser);
        this.link = link;
    }

    public void propogate() {
        BrowserEvent event = new BrowserEvent(a);
        event.setURL(link);
        a.propagateLinkChange(event);
    }
}
