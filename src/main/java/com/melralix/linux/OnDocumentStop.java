/*
 * Wraps a stopped load's transaction ID in a NetworkEvent and passes it to the browser's
 * document-stop propagation; no other field of the event is set.
 */
package com.melralix.linux;

import com.melralix.event.NetworkEvent;

/** Hands a stopped load on to a browser's listeners. */
class OnDocumentStop extends BrowserCallback {
    protected int transactionID;

    public OnDocumentStop(MozillaBrowserCanvas browser, int transactionID) {
        super(browser);
        this.transactionID = transactionID;
    }

    public void propogate() {
        NetworkEvent event = new NetworkEvent(browser);
        event.setTransactionID(transactionID);
        browser.propagateDocumentStop(event);
    }
}
