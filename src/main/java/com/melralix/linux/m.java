package com.melralix.linux;

/** The first task of the queue when a default popup is the first browser spawned. */
class m extends k {

    public m(MozillaBrowserCanvas browser) {
        super(browser);
    }
}
