package com.melralix.linux;

import com.melralix.event.WindowEvent;

/** Hands the closing of a browser's window on to its listeners. */
class DestroyWindow extends dh {

    public DestroyWindow(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public void propogate() {
        a.propagateWindowDestroy(new WindowEvent(a));
    }
}
