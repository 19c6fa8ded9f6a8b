/*
 * Behaves exactly as InitializeTask: it passes the browser straight to it and overrides nothing.
 */
package com.melralix.linux;

/** The first task of the queue when a popup is the first browser spawned. */
class PopupInitializeTask extends InitializeTask {

    public PopupInitializeTask(MozillaBrowserCanvas browser) {
        super(browser);
    }
}
