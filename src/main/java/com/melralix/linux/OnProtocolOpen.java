/*
 * Stores a protocol request's URL, request ID, extra value and result code; run builds a
 * ProtocolEvent from them for the browser's onProtocolOpen.
 */
package com.melralix.linux;

import com.melralix.event.ProtocolEvent;

/** Opens a request of a registered protocol: hands it to the protocol's listener on a thread of its own. */
class OnProtocolOpen extends Thread {
    protected MozillaBrowserCanvas browser;
    protected String url;
    protected int requestId;
    protected int extra;
    protected int result;

    public OnProtocolOpen(MozillaBrowserCanvas browser, String url, int requestId, int extra, int result) {
        this.browser = browser;
        this.url = url;
        this.requestId = requestId;
        this.extra = extra;
        this.result = result;
    }

    public void run() {
        // The event takes result second, before url, although the constructor takes it last.
        browser.onProtocolOpen(new ProtocolEvent(browser, result, url, requestId, extra));
    }
}
