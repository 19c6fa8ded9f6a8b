/*
 * Builds its event at construction but fills its result holder only when propogate runs; getResult
 * reads that holder.
 */
package com.melralix.linux;

import com.melralix.event.BrowserEvent;

/** Asks a browser's listeners whether a load is to be blocked: the result is 1 if it is, else 0. */
class OnBlockLoad extends BrowserCallback {
    protected ResultHolder result;

    protected BrowserEvent event;

    public OnBlockLoad(MozillaBrowserCanvas browser, String url) {
        super(browser);
        event = new BrowserEvent(browser);
        event.setURL(url);
        result = new ResultHolder();
    }

    public void propogate() {
        boolean blockLoad = browser.propagateBlockLoad(event);
        // If propagateBlockLoad returns true, Integer 1 is stored; if it returns false, Integer 0
        // is stored.
        setResult(new Integer(blockLoad ? 1 : 0));
    }

    public Object getResult() {
        return result.get();
    }

    protected void setResult(Object obj) {
        result.set(obj);
    }
}
