/*
 * Takes one browser through its whole life in a single test: a shown page, a Swing resize, and a
 * destroy while a load waits on the server. It then ends the factory's control queue and checks
 * that its thread stops. Stopping the queue affects the whole JVM, so it comes last. The class
 * timeout runs the test on a separate thread, so a hang fails the test instead of blocking.
 */
package com.melralix.linux;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Job 1: a browser's life, and the end of the factory's control queue (it ends the queue of this JVM). */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class LifecycleTest {
    @Test
    void spawnShowResizeDestroyAndStopTheQueue() throws Exception {
        MozillaBrowserCanvas browser = Harness.open();
        Harness.show(browser, "<p>alive</p>");
        assertEquals("http://127.0.0.1/", browser.getURL());

        CountDownLatch resized = new CountDownLatch(1);
        browser.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                // Resize events may pass through other sizes; only the exact size of 300 by 200
                // releases the latch.
                if (browser.getWidth() == 300 && browser.getHeight() == 200)
                    resized.countDown();
            }
        });
        SwingUtilities.invokeAndWait(() -> {
            browser.setPreferredSize(300, 200);
            SwingUtilities.getWindowAncestor(browser).pack();
        });
        resized.await();
        assertEquals(300, browser.saveToBufferedImage(false).getWidth());
        assertEquals(200, browser.getPageSize().height);

        // a destroy during a load: the server answers once the destroy has begun
        Harness.Site site = new Harness.Site();
        // This context is more specific than the Site's root one, so it wins; it answers only once
        // the destroy has begun, which keeps the load pending during the destroy.
        site.server.createContext("/slow", x -> {
            try {
                Harness.await(browser::isDestroyed);
            } catch (InterruptedException e) {
            }
            x.sendResponseHeaders(200, -1);
            x.close();
        });
        browser.loadURL(site.url("/slow"));
        // The destroy must finish within five seconds although the load is still pending.
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> BrowserFactory.destroyBrowser(browser));
        assertTrue(browser.isDestroyed());
        assertNull(browser.getURL());

        assertTimeoutPreemptively(Duration.ofSeconds(10), BrowserFactory::stopControlsQueue);
        // Joins the controls thread for at most five seconds before checking that it has ended.
        BrowserFactory.controls.join(5000);
        assertFalse(BrowserFactory.controls.isAlive());
    }
}
