package com.melralix.linux;

import com.melralix.event.ProtocolEvent;

/** Opens a request of a registered protocol: hands it to the protocol's listener on a thread of its own. */
class dv extends Thread {
    protected MozillaBrowserCanvas a;
    protected String url;
    protected int requestId;
    protected int extra;
    protected int result;

    public dv(MozillaBrowserCanvas browser, String url, int requestId, int extra, int result) {
        a = browser;
        this.url = url;
        this.requestId = requestId;
        this.extra = extra;
        this.result = result;
    }

    public void run() {
        a.onProtocolOpen(new ProtocolEvent(a, result, url, requestId, extra));
    }
}
