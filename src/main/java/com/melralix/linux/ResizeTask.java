/*
 * A one-shot queue task that passes a width and height to the native resize call for the browser;
 * with a pointer of 0 it only sets an Object result.
 */
package com.melralix.linux;

class ResizeTask extends BrowserTask {
    protected int width;
    protected int height;

    public ResizeTask(MozillaBrowserCanvas browser,
              int width,
              int height) {
        super(browser);
        this.width = width;
        this.height = height;
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            NativeMozillaLibrary.resize(browser.getPointer(), width, height);
        }
        setResult(new Object());
        return false;
    }
}
