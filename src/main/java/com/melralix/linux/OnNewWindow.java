/*
 * Two constructors cover two cases: the browser form carries the canvas made for the new window
 * and leaves popup null, while the popup form uses the popup itself as the event's browser and
 * leaves popupBrowser null.
 */
package com.melralix.linux;

import com.melralix.event.WindowEvent;

/**
 * Hands a new window on to a browser's listeners, with the browser made for it; for a popup,
 * hands on the size that its page asks, which sizes the popup's frame.
 */
class OnNewWindow extends BrowserCallback {
    protected int width;
    protected int height;
    protected MozillaBrowserCanvas popupBrowser;
    protected MozillaPopupLinux popup;

    public OnNewWindow(MozillaBrowserCanvas browser, int width, int height,
              MozillaBrowserCanvas popupBrowser) {
        super(browser);
        this.width = width;
        this.height = height;
        this.popupBrowser = popupBrowser;
    }

    public OnNewWindow(MozillaPopupLinux popup, int width, int height) {
        super(popup);
        this.width = width;
        this.height = height;
        this.popup = popup;
    }

    public void propogate() {
        WindowEvent event = new WindowEvent(browser, width, height, "");
        event.setPopupBrowser(popupBrowser);
        // Both fields are passed on in every case, so listeners and propagateNewWindow receive one
        // of them as null.
        browser.propagateNewWindow(event, popup);
    }
}
