package com.melralix.linux;

import com.melralix.event.NetworkEvent;

/** Hands a load's network error on to a browser's listeners. */
class dp extends dh {
    protected int error;
    protected int transactionID;

    public dp(MozillaBrowserCanvas browser, int error, int transactionID) {
        super(browser);
        this.error = error;
        this.transactionID = transactionID;
    }

    public void propogate() {
        NetworkEvent event = new NetworkEvent(a);
        event.setStatus(error);
        event.setTransactionID(transactionID);
        a.propagateNetworkError(event);
    }
}
