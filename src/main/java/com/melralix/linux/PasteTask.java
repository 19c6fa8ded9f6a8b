/*
 * A one-shot queue task that asks the native library to paste into the browser, but only if its
 * pointer is not 0.
 */
package com.melralix.linux;

class PasteTask extends BrowserTask {
    public PasteTask(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            NativeMozillaLibrary.paste(browser.getPointer());
        }
        // The result is set on both paths, so a result is always there after the run.
        setResult(new Object());
        return false;
    }
}
