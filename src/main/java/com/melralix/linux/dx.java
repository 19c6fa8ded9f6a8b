package com.melralix.linux;

import com.melralix.event.BrowserEvent;

/** Hands a page's new title on to its browser's listeners. */
class dx extends dh {
    protected String title;

    public dx(MozillaBrowserCanvas browser, String title) {
        super(browser);
        this.title = title;
    }

    public void propogate() {
        BrowserEvent event = new BrowserEvent(a);
        event.setTitle(title);
        a.propagateTitleChange(event);
    }
}
