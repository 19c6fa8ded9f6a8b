/*
 * A one-shot queue task that asks the native library to print the browser's page, passing
 * promptUser through unchanged as an int.
 */
package com.melralix.linux;

class PrintTask extends BrowserTask {
    protected int promptUser;

    public PrintTask(MozillaBrowserCanvas browser,
              int promptUser) {
        super(browser);
        this.promptUser = promptUser;
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            // With a pointer of 0 nothing is printed, but a result is still set below.
            NativeMozillaLibrary.print(browser.getPointer(), promptUser);
        }
        setResult(new Object());
        return false;
    }
}
