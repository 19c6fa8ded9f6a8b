/*
 * Passes an image and an integer key to the native makeImageUrl call when the browser's pointer is
 * non-zero, then sets a plain Object result.
 */
package com.melralix.linux;

import java.awt.image.BufferedImage;

class MakeImageUrlTask extends BrowserTask {
    protected Integer key;
    protected BufferedImage image;

    public MakeImageUrlTask(MozillaBrowserCanvas browser, Integer key, BufferedImage image) {
        super(browser);
        this.key = key;
        this.image = image;
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            // The key is unboxed only here, so a null key throws a NullPointerException only when
            // the pointer is non-zero.
            NativeMozillaLibrary.makeImageUrl(browser.getPointer(), key.intValue(), image);
        }
        setResult(new Object());
        return false;
    }
}
