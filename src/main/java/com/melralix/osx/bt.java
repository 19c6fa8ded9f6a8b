package com.melralix.osx;

/** Drops an image that makeImageUrl gave a URL. */
class bt extends MessageTask {
    public bt(NativeBrowserCanvas browser, Integer key) {
        super(browser, 360, key);
    }
}
