/*
 * Wraps the new status text in a JavascriptEvent, not a BrowserEvent, and passes it to the
 * browser's status-change propagation.
 */
package com.melralix.linux;

import com.melralix.event.JavascriptEvent;

/** Hands a page's new status text on to its browser's listeners. */
class OnStatusChange extends BrowserCallback {
    protected String status;

    public OnStatusChange(MozillaBrowserCanvas browser, String status) {
        super(browser);
        this.status = status;
    }

    public void propogate() {
        browser.propagateStatusChange(new JavascriptEvent(browser, status));
    }
}
