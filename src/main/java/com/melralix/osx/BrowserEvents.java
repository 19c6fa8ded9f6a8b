/*
 * A native event arrives as a type code and one string. propogate builds a BrowserEvent and a
 * NetworkEvent on the browser, fills in the URL or title on the one that the type needs, and calls
 * the matching propagate method. URL and title changes go out as BrowserEvents; document load and
 * stop go out as NetworkEvents that carry the URL.
 */
package com.melralix.osx;

import com.melralix.event.BrowserEvent;
import com.melralix.event.NetworkEvent;

/** Hands a page's new URL or title, or the end of its load, on to a browser's listeners. */
public class BrowserEvents extends BrowserCallback {

    public static final int URLCHANGE = 1;

    public static final int TITLECHANGE = 2;

    public static final int DOCUMENTLOAD = 3;

    public static final int DOCUMENTSTOP = 4;

    protected int eventType;

    protected String value;

    public BrowserEvents(NativeBrowserCanvas canvas, int eventType, String value) {
        super(canvas);

        this.eventType = eventType;

        this.value = value;
    }

    public void propogate() {
        BrowserEvent event = new BrowserEvent(this.browser);
        NetworkEvent networkEvent = new NetworkEvent(this.browser);
        // Both events are built before the switch; an eventType outside 1 to 4 matches no case, so
        // nothing is sent.
        switch (this.eventType) {
            case BrowserEvents.URLCHANGE:
                event.setURL(this.value);
                this.browser.propagateURLChange(event);
                break;

            case BrowserEvents.TITLECHANGE:
                event.setTitle(this.value);
                this.browser.propagateTitleChange(event);
                break;

            case BrowserEvents.DOCUMENTLOAD:
                networkEvent.setURL(this.value);
                this.browser.propagateDocumentLoad(networkEvent);
                break;

            case BrowserEvents.DOCUMENTSTOP:
                networkEvent.setURL(this.value);
                this.browser.propagateDocumentStop(networkEvent);
                break;
        }
    }
}
