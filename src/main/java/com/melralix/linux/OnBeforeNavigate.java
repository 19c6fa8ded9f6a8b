/*
 * Carries a pending navigation's URL, optionally its headers and post data, and a transaction ID;
 * propogate packs them into a BrowserEvent for the browser's before-navigate listeners.
 */
package com.melralix.linux;

import com.melralix.event.BrowserEvent;

/** Hands a navigation about to start on to a browser's listeners. */
class OnBeforeNavigate extends BrowserCallback {
    protected String url;
    protected String headers;
    protected String postData;
    protected int transactionID;

    /**
     * The short form leaves headers and postData null, so the event carries null for both.
     */
    public OnBeforeNavigate(MozillaBrowserCanvas browser, String url, int transactionID) {
        super(browser);
        this.url = url;
        this.transactionID = transactionID;
    }

    /** The target frame's name is not handed on. */
    public OnBeforeNavigate(MozillaBrowserCanvas browser, String url, String targetFrame,
              String headers, String postData, int transactionID) {
        super(browser);
        this.url = url;
        this.headers = headers;
        this.postData = postData;
        this.transactionID = transactionID;
    }

    public void propogate() {
        BrowserEvent event = new BrowserEvent(browser);
        event.setURL(url);
        event.setHeaders(headers);
        event.setPostData(postData);
        event.setTransactionID(transactionID);
        browser.propagateBeforeNavigate(event);
    }
}
