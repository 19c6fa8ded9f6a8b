/*
 * A MessageTask that sends message 150 with no payload.
 */
package com.melralix.osx;

/** Selects the whole page. */
class SelectAllTask extends MessageTask {
    public SelectAllTask(NativeBrowserCanvas browser) {
        super(browser, 150, null);
    }
}
