/*
 * Starts the native library, then sets up its paths, and sets a plain Object as the result once
 * both calls have returned.
 */
package com.melralix.linux;

/** The first task of the queue: loads the native library and starts it. */
class InitializeTask extends BrowserTask {

    public InitializeTask(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(TaskContext c) {
        NativeMozillaLibrary.initialize();
        NativeMozillaLibrary.initPaths();
        setResult(new Object());
        return false;
    }
}
