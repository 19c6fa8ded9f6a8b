/*
 * A one-shot queue task that calls the native textZoom with 1 for the browser, where ZoomOutTask
 * passes -1.
 */
package com.melralix.linux;

class ZoomInTask extends BrowserTask {

    public ZoomInTask(MozillaBrowserCanvas browser, MozillaBrowserCanvas canvas) {
        super(browser);
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            NativeMozillaLibrary.textZoom(browser.getPointer(), 1);
        }
        setResult(new Object());
        return false;
    }
}
