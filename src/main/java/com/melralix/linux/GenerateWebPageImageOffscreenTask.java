/*
 * Hands the URL and file name to the native offscreen image generation without checking this
 * browser's pointer, and stores a plain Object as the result once the native call returns.
 */
package com.melralix.linux;

class GenerateWebPageImageOffscreenTask extends BrowserTask {
    protected String url;
    protected String fileName;

    public GenerateWebPageImageOffscreenTask(MozillaBrowserCanvas browser,
              String url,
              String fileName) {
        super(browser);
        this.url = url;
        this.fileName = fileName;
    }

    public boolean task(TaskContext c) {
        NativeMozillaLibrary.generateWebPageImageOffscreen(url, fileName);
        setResult(new Object());
        return false;
    }
}
