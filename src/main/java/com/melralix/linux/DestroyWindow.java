/*
 * When run, builds a WindowEvent with the browser as its source and passes it to
 * propagateWindowDestroy.
 */
package com.melralix.linux;

import com.melralix.event.WindowEvent;

/** Hands the closing of a browser's window on to its listeners. */
class DestroyWindow extends BrowserCallback {

    public DestroyWindow(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public void propogate() {
        browser.propagateWindowDestroy(new WindowEvent(browser));
    }
}
