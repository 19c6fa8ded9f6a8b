/*
 * Wraps a finished load's transaction ID in a NetworkEvent and passes it to the browser's
 * document-load propagation; no other field of the event is set.
 */
package com.melralix.linux;

import com.melralix.event.NetworkEvent;

/** Hands a finished load on to a browser's listeners. */
class OnDocumentLoad extends BrowserCallback {
    protected int transactionID;

    public OnDocumentLoad(MozillaBrowserCanvas browser, int transactionID) {
        super(browser);
        this.transactionID = transactionID;
    }

    public void propogate() {
        NetworkEvent event = new NetworkEvent(browser);
        event.setTransactionID(transactionID);
        browser.propagateDocumentLoad(event);
    }
}
