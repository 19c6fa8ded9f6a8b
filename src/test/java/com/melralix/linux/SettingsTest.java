/*
 * Checks a browser's settings against a shared Site: cookies set from Java or echoed by the server
 * from a query, cookies switched off and on, and typed preferences. It also covers fixed and
 * auto-configured proxies, proxy slots per protocol number, and image and PDF output. The last
 * tests host the canvas in tabs, lightweight dialogs and internal frames. proxy builds a
 * ProxySetting, and select changes an internal frame's selection on the event thread. The site
 * keeps only the last request, so its fields are read right after a settled load.
 */
package com.melralix.linux;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melralix.ProxySetting;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Jobs 16, 17, 18, 20 and 22: cookies, preferences, proxies, images, Swing containers; the cookie modes and proxy slots. */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class SettingsTest {
    static Harness.Site site;

    @BeforeAll
    static void serve() throws Exception {
        site = new Harness.Site().page("/a", "A", "a").page("/doc.pdf", "", "");
    }

    static ProxySetting proxy(int protocol, String host, int port) {
        ProxySetting setting = new ProxySetting();
        setting.setProtocol(protocol);
        setting.setHost(host);
        setting.setPort(port);
        return setting;
    }

    static void select(JInternalFrame frame, boolean selected) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                // setSelected runs on the event thread; a veto is rethrown unchecked, which
                // invokeAndWait reports as an InvocationTargetException.
                frame.setSelected(selected);
            } catch (java.beans.PropertyVetoException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    void cookies() throws Exception {
        MozillaBrowserCanvas browser = Harness.open();
        browser.setCookie(site.url("/"), "given=1");
        // The query makes the site set fromServer=2; load settles, so the recorded headers are
        // this request's.
        Harness.load(browser, site.url("/a?fromServer=2"));
        assertTrue(site.headers.getFirst("Cookie").contains("given=1"));
        assertTrue(browser.getCookie().contains("fromServer=2"));
        // The one-argument form sets a cookie for the current page's site.
        browser.setCookie("forPage=3");
        assertTrue(browser.getCookie(site.url("/")).contains("forPage=3"));
        browser.deleteCookies();
        assertFalse(browser.getCookie(site.url("/")).contains("given"));
    }

    @Test
    void cookieModes() throws Exception {
        MozillaBrowserCanvas browser = Harness.open();
        browser.setCookie(site.url("/"), "stored=1");
        browser.disableCookies();
        assertFalse(browser.isCookiesEnabled());
        Harness.load(browser, site.url("/a?refused=1"));
        // With cookies off, the request has no Cookie header at all, not even the stored one.
        assertNull(site.headers.getFirst("Cookie"));
        browser.enableCookies();
        assertTrue(browser.isCookiesEnabled());
        browser.loadURL(site.url("/a?kept=1"));
        String cookies = browser.getCookie(site.url("/"));
        assertFalse(cookies.contains("refused"));
        assertTrue(cookies.contains("kept=1"));
    }

    @Test
    void preferences() throws Exception {
        MozillaBrowserCanvas browser = Harness.open();
        browser.setPrefProperty("test.flag", true);
        browser.setPrefProperty("test.number", 7);
        browser.setPrefProperty("test.text", "words");
        assertTrue(browser.getBoolPrefProperty("test.flag"));
        assertEquals(7, browser.getIntPrefProperty("test.number"));
        assertEquals("words", browser.getStringPrefProperty("test.text"));
    }

    @Test
    void proxy() throws Exception {
        Harness.Site server = new Harness.Site().page("/p", "Proxied", "");
        int port = server.server.getAddress().getPort();
        // The script is put straight into pages without wrapping, so the body is the PAC script
        // itself. It sends every URL through this same server, which then acts as both proxy and
        // site.
        server.pages.put("/pac", "function FindProxyForURL(url, host) { return 'PROXY 127.0.0.1:" + port + "'; }");
        MozillaBrowserCanvas browser = Harness.open();
        browser.setProxyProtocol(proxy(1, "127.0.0.1", port));
        browser.setProxyAuthentication("user", "secret");
        browser.enableProxy();
        // A .invalid host never resolves, so the title Proxied shows the request went through the
        // proxy, which sees the absolute URI.
        browser.loadURL("http://proxied.invalid/p");
        assertEquals("Proxied", browser.getTitle());
        assertEquals("http://proxied.invalid/p", server.uri);
        // Basic credentials: Base64 of the user and password joined by a colon.
        assertEquals("Basic " + Base64.getEncoder().encodeToString("user:secret".getBytes()),
                server.headers.getFirst("Proxy-Authorization"));

        browser.setProxyBypasses("127.0.0.1");
        Harness.load(browser, server.url("/p"));
        // When bypassed, the request goes direct and the server sees only the path.
        assertEquals("/p", server.uri);
        browser.setProxyBypasses("");
        browser.disableProxy();
        Harness.load(browser, server.url("/p?d=1"));
        assertEquals("/p?d=1", server.uri);

        browser.autoconfigureProxy(server.url("/pac"));
        // The auto.invalid host can only be answered through the proxy named by the script.
        Harness.load(browser, "http://auto.invalid/p");
        assertEquals("http://auto.invalid/p", server.uri);
        browser.disableProxy();
    }

    @Test
    void sixProxySlots() throws Exception {
        MozillaBrowserCanvas browser = Harness.open();
        browser.setProxyProtocol(proxy(4, "one.host", 21));
        assertEquals("one.host", browser.getProxyProtocol(4).getHost());
        assertEquals("", browser.getProxyProtocol(8).getHost());
        // Protocol 31 fills every slot: each of 1, 2, 4, 8 and 16 then reports its own number with
        // the shared host, and 31 reports 31.
        browser.setProxyProtocol(proxy(31, "all.host", 8080));
        for (int protocol : new int[] { 2, 1, 4, 8, 16, 31 }) {
            assertEquals(protocol, browser.getProxyProtocol(protocol).getProtocol());
            assertEquals("all.host", browser.getProxyProtocol(protocol).getHost());
        }
        // A number with no slot, 99 here, gives the combined setting 31.
        assertEquals(31, browser.getProxyProtocol(99).getProtocol());
        browser.getProxyProtocol(4).setHost("changed");
        // The getter hands out a copy: changing it leaves the stored host as it was.
        assertEquals("all.host", browser.getProxyProtocol(4).getHost());
    }

    @Test
    void imagesAndPdf() throws Exception {
        MozillaBrowserCanvas browser = Harness.open();
        Harness.show(browser, "<p>picture</p>");
        File bitmap = File.createTempFile("page", ".png");
        // Returns 1 when the image is written and 0 when, as below, its folder does not exist.
        assertEquals(1, browser.savePageToBitmapImage(bitmap.getPath(), false));
        assertEquals(browser.getWidth(), ImageIO.read(bitmap).getWidth());
        assertEquals(0, browser.savePageToBitmapImage(bitmap.getPath() + ".missing/page.png", false));
        BufferedImage image = browser.saveToBufferedImage(true);
        assertEquals(browser.getWidth(), image.getWidth());
        File offscreen = new File(bitmap.getPath() + ".offscreen.png");
        MozillaBrowserCanvas.generateWebPageImageOffscreen(site.url("/a"), offscreen.getPath());
        // The offscreen image is written later, so the test waits for bytes.
        Harness.await(() -> offscreen.length() > 0);

        // the viewer's command line is hidden: the PDF copy handed to it is deleted, the page stays
        File temp = new File(System.getProperty("java.io.tmpdir"));
        List<String> before = List.of(temp.list());
        browser.loadURL(site.url("/doc.pdf"));
        // The PDF is not shown in the canvas: the URL stays that of the earlier page.
        assertEquals("http://127.0.0.1/", browser.getURL());
        Harness.await(() -> List.of(temp.list()).stream().noneMatch(name -> name.endsWith(".pdf") && !before.contains(name)));
    }

    @Test
    void swingContainers() throws Exception {
        // Uses spawn rather than open, since the canvas goes into a panel inside tabs rather than
        // its own frame.
        MozillaBrowserCanvas browser = Harness.spawn();
        JTabbedPane tabs = new JTabbedPane();
        JPanel holder = new JPanel(new java.awt.BorderLayout());
        holder.add(browser);
        tabs.addTab("browser", holder);
        tabs.addTab("other", new JPanel());
        Harness.frame(tabs);
        SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(1));
        assertFalse(browser.isVisible());
        SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(0));
        assertTrue(browser.isVisible());

        browser.showingLightWeightDialog();
        // The dialog hides the canvas and moves it into a LightweightPanel; this happens later,
        // hence the wait.
        Harness.await(() -> !browser.isVisible());
        assertTrue(browser.getParent() instanceof LightweightPanel);
        browser.doneLightWeightDialog();
        assertTrue(browser.isVisible());

        browser.grabFocus();
        Harness.await(() -> browser.hasFocus);
    }

    @Test
    void internalFrames() throws Exception {
        MozillaBrowserCanvas browser = Harness.spawn();
        JDesktopPane desktop = new JDesktopPane();
        JInternalFrame inner = new JInternalFrame("inner");
        inner.getContentPane().add(browser);
        inner.setBounds(0, 0, 400, 300);
        desktop.add(inner);
        inner.setVisible(true);
        Harness.frame(desktop);
        // From here on, the internal frame's title follows the page title.
        browser.enableJInternalFrame(inner);
        browser.loadURL(site.url("/a"));
        Harness.await(() -> "A".equals(inner.getTitle()));
        select(inner, true);
        select(inner, false);
        // Deselecting swaps in a JLabel for the canvas; selecting again puts the canvas back.
        assertTrue(inner.getContentPane().getComponent(0) instanceof JLabel);
        select(inner, true);
        assertTrue(inner.getContentPane().getComponent(0) == browser);
    }
}
