package com.melralix.osx;

/** Pastes at the selection. */
class bo extends MessageTask {
    public bo(NativeBrowserCanvas browser) {
        super(browser, 140, null);
    }
}
