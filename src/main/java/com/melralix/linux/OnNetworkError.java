/*
 * Sends a network error code and its transaction ID to the browser's network-error listeners.
 */
package com.melralix.linux;

import com.melralix.event.NetworkEvent;

/** Hands a load's network error on to a browser's listeners. */
class OnNetworkError extends BrowserCallback {
    protected int error;
    protected int transactionID;

    public OnNetworkError(MozillaBrowserCanvas browser, int error, int transactionID) {
        super(browser);
        this.error = error;
        this.transactionID = transactionID;
    }

    public void propogate() {
        NetworkEvent event = new NetworkEvent(browser);
        // The error code travels in the event's status field, so listeners read it through the
        // status.
        event.setStatus(error);
        event.setTransactionID(transactionID);
        browser.propagateNetworkError(event);
    }
}
