/*
 * Forwards the raw progress and maximum progress, with a transaction ID, to the browser's progress
 * listeners.
 */
package com.melralix.linux;

import com.melralix.event.NetworkEvent;

/** Hands a load's progress on to a browser's listeners. */
class OnProgressChange extends BrowserCallback {
    protected int progress;
    protected int maxProgress;
    protected int transactionID;

    public OnProgressChange(MozillaBrowserCanvas browser, int progress, int maxProgress, int transactionID) {
        super(browser);
        this.progress = progress;
        this.maxProgress = maxProgress;
        this.transactionID = transactionID;
    }

    public void propogate() {
        NetworkEvent event = new NetworkEvent(browser);
        // No ratio is computed: progress 30 with maxProgress 120 reaches listeners as the two
        // numbers 30 and 120, not as 25%.
        event.setProgress(progress);
        event.setMaxProgress(maxProgress);
        event.setTransactionID(transactionID);
        browser.propagateProgressChange(event);
    }
}
