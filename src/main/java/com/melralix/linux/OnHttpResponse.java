/*
 * Packs an HTTP response's status code and text, its URL, its response headers and its transaction
 * ID into one NetworkEvent for the browser's HTTP-response listeners.
 */
package com.melralix.linux;

import com.melralix.event.NetworkEvent;

/** Hands an HTTP response on to a browser's listeners. */
class OnHttpResponse extends BrowserCallback {
    protected int status;
    protected String statusText;
    protected String url;
    protected int transactionID;
    protected String headers;

    public OnHttpResponse(MozillaBrowserCanvas browser, int status, String statusText, String url,
              int transactionID, String headers) {
        super(browser);
        this.status = status;
        this.statusText = statusText;
        this.url = url;
        this.transactionID = transactionID;
        this.headers = headers;
    }

    public void propogate() {
        NetworkEvent event = new NetworkEvent(browser);
        event.setURL(url);
        event.setStatus(status);
        event.setStatusText(statusText);
        // The headers string given to the constructor becomes the event's response headers.
        event.setResponseHeaders(headers);
        event.setTransactionID(transactionID);
        browser.propagateHttpResponse(event);
    }
}
