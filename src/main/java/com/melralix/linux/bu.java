package com.melralix.linux;

import java.awt.image.BufferedImage;

class bu extends n {
    protected Integer key;
    protected BufferedImage image;

    public bu(MozillaBrowserCanvas browser, Integer key, BufferedImage image) {
        super(browser);
        this.key = key;
        this.image = image;
    }

    public boolean task(df c) {
        if (a.getPointer() != 0) {
            NativeMozillaLibrary.makeImageUrl(a.getPointer(), key.intValue(), image);
        }
        setResult(new Object());
        return false;
    }
}
