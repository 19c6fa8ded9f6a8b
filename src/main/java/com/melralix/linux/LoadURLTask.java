/*
 * Asks the native browser to load a URL when its pointer is non-zero; a plain Object is set as the
 * result either way.
 */
package com.melralix.linux;

class LoadURLTask extends BrowserTask {
    protected String url;

    public LoadURLTask(MozillaBrowserCanvas browser,
              String url) {
        super(browser);
        this.url = url;
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            NativeMozillaLibrary.loadURL(browser.getPointer(), url);
        }
        setResult(new Object());
        return false;
    }
}
