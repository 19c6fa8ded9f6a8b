package com.melralix.linux;

import com.melralix.event.NetworkEvent;

/** Hands a stopped load on to a browser's listeners. */
class dk extends dh {
    protected int transactionID;

    public dk(MozillaBrowserCanvas browser, int transactionID) {
        super(browser);
        this.transactionID = transactionID;
    }

    public void propogate() {
        NetworkEvent event = new NetworkEvent(a);
        event.setTransactionID(transactionID);
        a.propagateDocumentStop(event);
    }
}
