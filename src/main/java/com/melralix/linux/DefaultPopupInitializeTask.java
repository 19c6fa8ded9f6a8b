/*
 * Adds nothing to InitializeTask; only its type tells the two starts apart.
 */
package com.melralix.linux;

/** The first task of the queue when a default popup is the first browser spawned. */
class DefaultPopupInitializeTask extends InitializeTask {

    public DefaultPopupInitializeTask(MozillaBrowserCanvas browser) {
        super(browser);
    }
}
