/*
 * Destroys the native GTK widget behind the browser when its pointer is non-zero, and sets a plain
 * Object result either way.
 */
package com.melralix.linux;

class KillGtkWidgetTask extends BrowserTask {
    public KillGtkWidgetTask(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            NativeMozillaLibrary.killGtkWidget(browser.getPointer());
        }
        setResult(new Object());
        return false;
    }
}
