/*
 * Sends message 350 with the payload {key, image}, in that order.
 */
package com.melralix.osx;

import java.awt.image.BufferedImage;

/** Gives the browser an image under a key, for the URL that makeImageUrl returns. */
class MakeImageUrlTask extends MessageTask {
    public MakeImageUrlTask(NativeBrowserCanvas browser, BufferedImage image, Integer key) {
        super(browser, 350, new Object[] {key, image});
    }
}
