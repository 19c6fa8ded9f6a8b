/*
 * Sends message 200 through MessageTask, with 1 when allow is true and 0 when it is false.
 */
package com.melralix.osx;

/** Lets the page open popups, or not. */
class AllowPopupsTask extends MessageTask {
    public AllowPopupsTask(NativeBrowserCanvas browser, boolean allow) {
        super(browser, 200, new Integer(allow ? 1 : 0));
    }
}
