package com.melralix.linux;

import com.melralix.event.NetworkEvent;

/** Hands a finished load on to a browser's listeners. */
class dj extends dh {
    protected int transactionID;

    public dj(MozillaBrowserCanvas browser, int transactionID) {
        super(browser);
        this.transactionID = transactionID;
    }

    public void propogate() {
        NetworkEvent event = new NetworkEvent(a);
        event.setTransactionID(transactionID);
        a.propagateDocumentLoad(event);
    }
}
