package com.melralix.linux;

import com.melralix.event.BrowserEvent;

/** Hands a browser's new URL on to its listeners. */
class dy extends dh {
    protected String url;

    public dy(MozillaBrowserCanvas browser, String url) {
        super(browser);
        this.url = url;
    }

    public void propogate() {
        BrowserEvent event = new BrowserEvent(a);
        event.setURL(url);
        a.propagateURLChange(event);
    }
}
