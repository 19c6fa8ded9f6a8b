/*
 * A one-shot queue task that saves the browser's page to fileName through the native library,
 * passing null and false for the last two arguments.
 */
package com.melralix.linux;

class SaveToFileTask extends BrowserTask {
    protected String fileName;

    public SaveToFileTask(MozillaBrowserCanvas browser, String fileName) {
        super(browser);
        this.fileName = fileName;
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            NativeMozillaLibrary.saveToFile(browser.getPointer(), fileName, null, false);
        }
        setResult(new Object());
        return false;
    }
}
