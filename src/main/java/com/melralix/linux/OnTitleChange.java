/*
 * Puts the new title into a fresh BrowserEvent, as its only field set, and passes it to the
 * browser's title-change propagation.
 */
package com.melralix.linux;

import com.melralix.event.BrowserEvent;

/** Hands a page's new title on to its browser's listeners. */
class OnTitleChange extends BrowserCallback {
    protected String title;

    public OnTitleChange(MozillaBrowserCanvas browser, String title) {
        super(browser);
        this.title = title;
    }

    public void propogate() {
        BrowserEvent event = new BrowserEvent(browser);
        event.setTitle(title);
        browser.propagateTitleChange(event);
    }
}
