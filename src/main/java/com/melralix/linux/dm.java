package com.melralix.linux;

import com.melralix.event.JavascriptEvent;

/** Hands a page's new status text on to its browser's listeners. */
class dm extends dh {
    protected String status;

    public dm(MozillaBrowserCanvas browser, String status) {
        super(browser);
        this.status = status;
    }

    public void propogate() {
        a.propagateStatusChange(new JavascriptEvent(a, status));
    }
}
