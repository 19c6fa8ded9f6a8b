package com.melralix.linux;

import com.melralix.event.WindowEvent;

/**
 * Hands a new window on to a browser's listeners, with the browser made for it; for a popup,
 * hands on the size that its page asks, which sizes the popup's frame.
 */
class ds extends dh {
    protected int width;
    protected int height;
    protected MozillaBrowserCanvas popupBrowser;
    protected MozillaPopupLinux popup;

    public ds(MozillaBrowserCanvas browser, int width, int height,
              MozillaBrowserCanvas popupBrowser) {
        super(browser);
        this.width = width;
        this.height = height;
        this.popupBrowser = popupBrowser;
    }

    public ds(MozillaPopupLinux popup, int width, int height) {
        super(popup);
        this.width = width;
        this.height = height;
        this.popup = popup;
    }

    public void propogate() {
        WindowEvent event = new WindowEvent(a, width, height, "");
        event.setPopupBrowser(popupBrowser);
        a.propagateNewWindow(event, popup);
    }
}
