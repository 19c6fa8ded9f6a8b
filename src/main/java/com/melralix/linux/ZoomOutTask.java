/*
 * A one-shot queue task that calls the native textZoom with -1 for the browser, where ZoomInTask
 * passes 1.
 */
package com.melralix.linux;

class ZoomOutTask extends BrowserTask {

    public ZoomOutTask(MozillaBrowserCanvas browser, MozillaBrowserCanvas canvas) {
        super(browser);
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            NativeMozillaLibrary.textZoom(browser.getPointer(), -1);
        }
        setResult(new Object());
        return false;
    }
}
