/*
 * Sends message 180 with the file name as its payload.
 */
package com.melralix.osx;

/** Saves the page to a file. */
class SaveToFileTask extends MessageTask {
    public SaveToFileTask(NativeBrowserCanvas browser, String fileName) {
        super(browser, 180, fileName);
    }
}
