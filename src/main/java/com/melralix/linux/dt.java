package com.melralix.linux;

import com.melralix.event.WindowEvent;

/** Hands the size that a page asks for its window on to its browser's listeners. */
class dt extends dh {
    protected int width;
    protected int height;

    public dt(MozillaBrowserCanvas browser, int width, int height) {
        super(browser);
        this.width = width;
        this.height = height;
    }

    public void propogate() {
        a.propagateWindowResize(new WindowEvent(a, width, height, ""));
    }
}
