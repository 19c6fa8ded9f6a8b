/*
 * Runs once for each dialog shown; the count check and the panel check share the browser's lock,
 * so two runs at once cannot both see themselves as first.
 */
package com.melralix.linux;

/**
 * Counts a lightweight dialog shown over a browser; for the first one it puts a picture of the
 * page in the browser's panel and hides the native browser, so that the dialog can be seen.
 */
final class ShowingLightweightDialog implements Runnable {
    final MozillaBrowserCanvas browser;

    /** The caller runs the first on a thread of its own and the others on its own thread. */
    ShowingLightweightDialog(MozillaBrowserCanvas browser, boolean firstTime) {
        this.browser = browser;
    }

    public void run() {
        synchronized (browser) {
            browser.dialogCount++;
            // Example: the first run raises the count from 0 to 1 and goes on; a second raises it
            // to 1 more and returns here, leaving the first picture in place.
            if (browser.dialogCount > 1 || browser.lightweightPanel == null)
                return;
        }
        // The image is taken and the browser hidden outside the synchronized block, so
        // saveToBufferedImage never runs while the browser's lock is held.
        browser.lightweightPanel.setBuffered(browser.saveToBufferedImage(false));
        browser.setVisible(false);
    }
}
