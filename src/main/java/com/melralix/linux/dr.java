package com.melralix.linux;

import com.melralix.event.NetworkEvent;

/** Hands a load's network status on to a browser's listeners. */
class dr extends dh {
    protected int status;
    protected int transactionID;

    public dr(MozillaBrowserCanvas browser, int status, int transactionID) {
        super(browser);
        this.status = status;
        this.transactionID = transactionID;
    }

    public void propogate() {
        NetworkEvent event = new NetworkEvent(a);
        event.setStatus(status);
        event.setTransactionID(transactionID);
        a.propagateNetworkStatus(event);
    }
}
