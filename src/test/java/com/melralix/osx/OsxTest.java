/*
 * Exercises the browsers of the osx BrowserFactory end to end. A @BeforeAll step sets a temporary
 * home directory, writes three pages and spawns a custom popup before any test runs. Each test
 * then spawns a Mozilla or Safari canvas, shows it in an AWT frame with the start page, and checks
 * navigation, scripting, streamed loads, popups, listeners and the DOM. The pages link page.html
 * to popup.html to popup2.html and back through a target=_blank anchor with id "a", so clicking it
 * in any page opens the next page as a popup. Loads, titles and popup frames arrive
 * asynchronously, so checks go through waitFor, and popup windows are found by title with
 * frameTitled.
 */
package com.melralix.osx;

import static org.junit.jupiter.api.Assertions.*;

import com.melralix.IBrowserCanvas;
import com.melralix.dom.IDocument;
import com.melralix.dom.IElement;
import com.melralix.dom.IRange;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Jobs 30-34: the osx package through osx.BrowserFactory, on the native stand-in. */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class OsxTest {
    /**
     * Temporary home directory given to the factory; the pages and the jar of setupAndLicence are
     * written here too, and all tests share it.
     */
    static File dir;
    /**
     * File URI of page.html, the page every shown canvas loads; show waits for its title "Start".
     */
    static String page;

    @BeforeAll
    static void setUp() throws Exception {
        dir = Files.createTempDirectory("osx").toFile();
        // The factory must accept the directory; setupAndLicence later checks that
        // getHomeDirectory resolves inside it.
        assertTrue(BrowserFactory.setHomeDirectory(dir));
        // The dom test relies on this markup: the id p, the class c, and text that reads "one two"
        // across a text node and a <b> element.
        page = write("page.html", "Start", "<p id='p' class='c'>one <b>two</b></p>", "popup.html");
        write("popup.html", "Popup", "", "popup2.html");
        write("popup2.html", "Popup 2", "", "page.html");
        // the first browser of the run is a custom popup: its spawn starts the control queue
        BrowserFactory.destroyBrowser(show(BrowserFactory.spawnMozillaPopupCustom(0, 0, 400, 300)));
    }

    /**
     * Builds a page with the given title and body, followed by an anchor "a" that opens link in a
     * new window, and returns its file URI so it can be compared with getURL; for example,
     * popup.html gets the title Popup and holds only the link to popup2.html.
     */
    static String write(String name, String title, String body, String link) throws Exception {
        File f = new File(dir, name);
        Files.writeString(f.toPath(), "<html><head><title>" + title + "</title></head><body>" + body
                + "<a id='a' target='_blank' href='" + link + "'>open</a></body></html>");
        return f.toURI().toString();
    }

    static void waitFor(BooleanSupplier done) throws Exception {
        // Polls at most 200 times every 25 ms, about 5 seconds, and then asserts once more, so a
        // condition that turns true during the last sleep still passes.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) Thread.sleep(25);
        assertTrue(done.getAsBoolean());
    }

    /** A canvas shown in a frame with the test page asked for before it is shown. */
    static IBrowserCanvas show(IBrowserCanvas c) throws Exception {
        // loadURL is called before the canvas is added to a shown frame, so the canvas must hold
        // the load until it is displayed; the wait needs both a history entry and the title
        // "Start".
        assertNotNull(c);
        c.loadURL(page);
        Frame f = new Frame();
        f.add(c.getCanvas());
        f.setSize(400, 300);
        f.setVisible(true);
        waitFor(() -> c.getHistory().size() > 0 && "Start".equals(c.getTitle()));
        return c;
    }

    /** The HTML as a stream whose available() counts only its first half. */
    static InputStream halves(String html) {
        // SequenceInputStream.available() counts only the current sub-stream, so a reader that
        // trusts available() would get only half. For "<title>Streamed</title>" (23 chars), h is
        // 11 and the first part is "<title>Stre"; only the full title "Streamed" proves that the
        // rest was read.
        int h = html.length() / 2;
        return new SequenceInputStream(new ByteArrayInputStream(html.substring(0, h).getBytes()),
                new ByteArrayInputStream(html.substring(h).getBytes()));
    }

    static Frame frameTitled(String title) {
        // Only visible frames count, so a closed popup no longer matches; the result is null when
        // there is none, which close waits for.
        for (Frame f : Frame.getFrames())
            if (f.isVisible() && title.equals(f.getTitle())) return f;
        return null;
    }

    @Test
    void setupAndLicence() throws Exception {
        // Compares canonical paths, so a symbolic link somewhere in the temporary path does not
        // fail the prefix check.
        assertTrue(new File(BrowserFactory.getHomeDirectory()).getCanonicalPath().startsWith(dir.getCanonicalPath()));
        File jar = new File(dir, "natives.jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            out.putNextEntry(new JarEntry("lib/a.txt"));
        }
        BrowserFactory.setCorecomponentsExtractOn("natives");
        // The jar holds one empty entry, lib/a.txt; extractNatives only has to run without
        // throwing, and nothing about its output is asserted.
        BrowserFactory.extractNatives(new JarFile(jar));
        // These licence values are expected to be rejected: the Registration singleton must
        // appear, cancel must hide it, and submit must make it appear a second time.
        BrowserFactory.setLicenseData("someone", "0000-0000");
        waitFor(() -> Registration.singleton.isVisible());
        Registration.singleton.cancel.doClick();
        assertFalse(Registration.singleton.isVisible());
        Registration.singleton.submit.doClick();
        waitFor(() -> Registration.singleton.isVisible()); // refused again
    }

    @Test
    void mozilla() throws Exception {
        IBrowserCanvas c = show(BrowserFactory.spawnMozilla());
        assertTrue(c instanceof MozillaBrowserCanvasOSX);
        assertEquals(page, c.getURL());
        // The script result comes back as a string, so 1+2 is compared as "3".
        assertEquals("3", c.executeScriptWithReturn("1+2"));
        assertFalse(c.canGoBack());
        c.loadHTML("<title>Second</title>", "http://example.com/");
        waitFor(() -> "Second".equals(c.getTitle()));
        assertTrue(c.canGoBack());
        c.goBack();
        waitFor(() -> "Start".equals(c.getTitle()));
        c.addBlockedURL("http://example.com/blocked");
        c.loadHTML("<title>Blocked</title>", "http://example.com/blocked");
        c.loadHTML("<title>Third</title>", "http://example.com/third");
        // Blocking is checked only through history: the exact size of 4 and the third page at
        // index 3.
        waitFor(() -> c.getHistory().size() == 4);
        assertEquals("http://example.com/third", c.getHistory().getURL(3));
        // The 2000-wide div and 60 paragraphs make the page larger than the 400x300 frame in both
        // directions, so both scrolls have room.
        c.loadHTML("<title>Wide</title><div width='2000'>" + "<p>x</p>".repeat(60), "http://example.com/wide");
        waitFor(() -> "Wide".equals(c.getTitle()));
        StringBuffer at = new StringBuffer();
        c.getDocument().addScrollPositionListener(e -> at.append(e.getX() + "," + e.getY() + " "));
        ((MozillaBrowserCanvasOSX) c).scrollToY(100);
        ((MozillaBrowserCanvasOSX) c).scrollToX(40);
        // Needs exactly two events in order, vertical first; the horizontal one keeps the earlier
        // y of 100. An extra or merged event breaks the exact string.
        waitFor(() -> "0,100 40,100 ".equals(at.toString()));
        c.loadHTML(halves("<title>Streamed</title>"), "http://example.com/stream");
        waitFor(() -> "Streamed".equals(c.getTitle()));
        BrowserFactory.destroyBrowser(c);
        // After destroyBrowser the factory no longer resolves the canvas's view pointer, so the
        // lookup throws.
        assertThrows(NoSuchBrowserException.class, () -> BrowserFactory.getMozillaBrowser(((MozillaBrowserCanvasOSX) c).getViewPointer()));
    }

    @Test
    void safari() throws Exception {
        IBrowserCanvas c = show(BrowserFactory.spawnSafari());
        assertTrue(c instanceof SafariBrowserCanvas);
        assertEquals(page, c.getURL());
        // String concatenation in the page comes back as "ab".
        assertEquals("ab", c.executeScriptWithReturn("'a' + 'b'"));
        c.loadHTML("<title>Second</title>", "http://example.com/");
        waitFor(() -> "Second".equals(c.getTitle()) && c.canGoBack());
        c.loadHTML(halves("<title>Streamed</title>"), "http://example.com/stream");
        waitFor(() -> "Streamed".equals(c.getTitle()));
        SafariBrowserCanvas s = (SafariBrowserCanvas) c;
        // Two images get two URLs. After first is removed, a new URL must differ from second,
        // which is still registered; the code does not check whether first's URL is reused.
        String first = s.makeImageUrl(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB));
        String second = s.makeImageUrl(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB));
        s.removeImage(first);
        assertNotEquals(second, s.makeImageUrl(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB)));
        ((NativeBrowserCanvas) c).registerProtocol("melra", e -> {
            e.onStartRequest("text/html");
            e.onDataAvailable("<title>Served</title>".getBytes());
            e.onStopRequest(com.melralix.event.ProtocolEvent.REQUEST_OK);
        });
        c.loadURL("melra:page");
        waitFor(() -> "Served".equals(c.getTitle()));
        BrowserFactory.destroyBrowser(c);
    }

    static void close(String title) throws Exception {
        // WINDOW_CLOSING is dispatched, rather than the frame being disposed directly, so the
        // frame's own closing handling runs; the wait then ends only when no visible frame has the
        // title.
        frameTitled(title).dispatchEvent(new WindowEvent(frameTitled(title), WindowEvent.WINDOW_CLOSING));
        waitFor(() -> frameTitled(title) == null);
    }

    @Test
    void popups() throws Exception {
        IBrowserCanvas moz = show(BrowserFactory.spawnMozilla());
        moz.getDocument().getElementById("a").click();
        waitFor(() -> frameTitled("Popup") != null);
        // The popup frame's first component is the canvas itself, hence the cast.
        IBrowserCanvas inside = (MozillaBrowserCanvasOSX) frameTitled("Popup").getComponent(0);
        assertTrue(inside.getURL().endsWith("popup.html"));
        inside.executeScript("window.resizeTo(321,234)");
        // resizeTo(321,234) gives a frame 321 wide but 244 high: the frame's height exceeds the
        // requested height by 10 pixels, while the width matches exactly.
        waitFor(() -> frameTitled("Popup").getWidth() == 321 && frameTitled("Popup").getHeight() == 244);
        inside.getDocument().getElementById("a").click(); // the popup's own popup
        waitFor(() -> frameTitled("Popup 2") != null);
        assertTrue(frameTitled("Popup 2").getComponent(0) instanceof MozillaBrowserCanvasOSX);
        // Closes the popups in reverse order of opening.
        close("Popup 2");
        close("Popup");

        IBrowserCanvas safari = show(BrowserFactory.spawnSafari());
        safari.getDocument().getElementById("a").click();
        waitFor(() -> frameTitled("Popup") != null);
        // With no window listener, a Safari popup is hosted by a SafariPopup rather than a
        // SafariBrowserCanvas.
        assertTrue(frameTitled("Popup").getComponent(0) instanceof SafariPopup);
        close("Popup");

        // One-element array so the anonymous listener can hand back the popup browser.
        IBrowserCanvas[] given = new IBrowserCanvas[1];
        StringBuffer heard = new StringBuffer();
        safari.addWindowListener(new com.melralix.event.WindowListener() {
            public void onNewWindow(com.melralix.event.WindowEvent e) { given[0] = e.getPopupBrowser(); }
            public void onWindowDestroy(com.melralix.event.WindowEvent e) { heard.append("destroy"); }
            public void onWindowResize(com.melralix.event.WindowEvent e) { heard.append(e.getWidth() + "x" + e.getHeight() + " "); }
        });
        safari.getDocument().getElementById("a").click();
        // Once a listener exists, the new window arrives through onNewWindow as a
        // SafariBrowserCanvas on popup.html.
        waitFor(() -> given[0] instanceof SafariBrowserCanvas && given[0].getURL().endsWith("popup.html"));
        safari.executeScript("window.resizeTo(321,234); window.close()");
        // The resize event reports the requested 321x234 with no added height, and the exact
        // string requires one resize and then one destroy.
        waitFor(() -> "321x234 destroy".equals(heard.toString()));

        moz.allowPopups(false);
        moz.getDocument().getElementById("a").click();
        // An absent popup cannot be polled for, so the test waits a fixed half second before
        // checking.
        Thread.sleep(500);
        assertNull(frameTitled("Popup"), "no popup when popups are not allowed");
    }

    @Test
    void dom() throws Exception {
        IBrowserCanvas c = show(BrowserFactory.spawnMozilla());
        IDocument d = c.getDocument();
        assertEquals("Start", d.getTitle());
        assertEquals("BODY", d.getBody().getTagName());
        IElement p = d.getElementById("p");
        assertEquals("c", p.getClassName());
        p.setAttribute("title", "t", 0);
        assertEquals("t", p.getAttribute("title", 0));
        // An int value reads back as the string "5".
        p.setAttribute("width", 5, 0);
        assertEquals("5", p.getAttribute("width", 0));
        // The count of 2 includes the text node "one " as well as <b>, since tags("B") narrows it
        // to 1.
        assertEquals(2, p.getChildElements().length());
        assertEquals(1, p.getChildElements().tags("B").length());
        assertTrue(d.getBody().contains(p));
        assertEquals(1, d.getAll().tags("A").length());
        IRange r = d.createRange();
        // Child offsets 0 to 2 of p span the text node and <b>, so the text is "one two" and the
        // common ancestor is p itself.
        r.setStart(p, 0);
        r.setEnd(p, 2);
        assertEquals("one two", r.toString());
        assertEquals("P", r.getCommonAncestorContainer().getTagName());
        d.putTitle("Renamed");
        // The canvas title follows putTitle asynchronously, hence the wait.
        waitFor(() -> "Renamed".equals(c.getTitle()));
    }
}
