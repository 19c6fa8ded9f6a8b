package com.melralix.linux;

/** The first task of the queue when a popup is the first browser spawned. */
class l extends k {

    public l(MozillaBrowserCanvas browser) {
        super(browser);
    }
}
