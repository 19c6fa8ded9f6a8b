/*
 * Sends a numeric network status and its transaction ID to the browser's network-status listeners
 * in a NetworkEvent.
 */
package com.melralix.linux;

import com.melralix.event.NetworkEvent;

/** Hands a load's network status on to a browser's listeners. */
class OnNetworkStatus extends BrowserCallback {
    protected int status;
    protected int transactionID;

    public OnNetworkStatus(MozillaBrowserCanvas browser, int status, int transactionID) {
        super(browser);
        this.status = status;
        this.transactionID = transactionID;
    }

    public void propogate() {
        NetworkEvent event = new NetworkEvent(browser);
        // Only the status and the transaction ID are set here; the event's URL and progress are
        // not filled in.
        event.setStatus(status);
        event.setTransactionID(transactionID);
        browser.propagateNetworkStatus(event);
    }
}
