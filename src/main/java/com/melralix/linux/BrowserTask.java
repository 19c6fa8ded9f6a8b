/*
 * Each task stores its outcome with setResult, and each instance creates its own ResultHolder, so
 * the results of different tasks never share a holder.
 */
package com.melralix.linux;

/** A task run for one browser, whose result a caller may wait for. */
abstract class BrowserTask extends Task {
    protected MozillaBrowserCanvas browser;
    protected ResultHolder result = new ResultHolder();

    public BrowserTask(MozillaBrowserCanvas browser) {
        this.browser = browser;
    }

    public void setResult(Object obj) {
        result.set(obj);
    }

    public Object getResult() {
        return result.get();
    }
}
