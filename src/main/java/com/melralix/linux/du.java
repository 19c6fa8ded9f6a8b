package com.melralix.linux;

import com.melralix.event.NetworkEvent;

/** Hands a load's progress on to a browser's listeners. */
class du extends dh {
    protected int progress;
    protected int maxProgress;
    protected int transactionID;

    public du(MozillaBrowserCanvas browser, int progress, int maxProgress, int transactionID) {
        super(browser);
        this.progress = progress;
        this.maxProgress = maxProgress;
        this.transactionID = transactionID;
    }

    public void propogate() {
        NetworkEvent event = new NetworkEvent(a);
        event.setProgress(progress);
        event.setMaxProgress(maxProgress);
        event.setTransactionID(transactionID);
        a.propagateProgressChange(event);
    }
}
