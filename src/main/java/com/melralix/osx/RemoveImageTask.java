/*
 * Sends message 360 with the image's key as the payload.
 */
package com.melralix.osx;

/** Drops an image that makeImageUrl gave a URL. */
class RemoveImageTask extends MessageTask {
    public RemoveImageTask(NativeBrowserCanvas browser, Integer key) {
        super(browser, 360, key);
    }
}
