package com.melralix.osx;

/** Shows the print preview. */
class PrintPreviewTask extends MessageTask {
    public PrintPreviewTask(NativeBrowserCanvas browser) {
        super(browser, 170, null);
    }
}
