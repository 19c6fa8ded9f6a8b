/*
 * Delivers a new scroll offset to a Document rather than to the browser: propogate builds a
 * ScrollEvent from the document and its x and y.
 */
package com.melralix.linux;

import com.melralix.dom.linux.Document;
import com.melralix.event.ScrollEvent;

/** Hands a document's new scroll position on to the document's listeners. */
class OnScrollChange extends BrowserCallback {
    protected Document document;
    protected long x;
    protected long y;

    public OnScrollChange(MozillaBrowserCanvas browser, Document document, long x, long y) {
        super(browser);
        this.document = document;
        this.x = x;
        this.y = y;
    }

    public void propogate() {
        document.scrollOnScrollPositionChangePropogator(new ScrollEvent(document, x, y));
    }
}
