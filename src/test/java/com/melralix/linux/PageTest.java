/*
 * Checks navigation, content loading, POST and scripts against one Site shared by the class, which
 * serves /a, /b and /c with the titles A, B and C. Each test opens its own browser. Assertions
 * made right after a load expect the call to return with the page in place. As the site is shared,
 * request counts are compared with a count taken just before the action.
 */
package com.melralix.linux;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.SequenceInputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Jobs 2 to 5: navigating, content, POST and scripts. */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class PageTest {
    static Harness.Site site;

    @BeforeAll
    static void serve() throws Exception {
        site = new Harness.Site().page("/a", "A", "a").page("/b", "B", "b").page("/c", "C", "c");
    }

    @Test
    void navigate() throws Exception {
        MozillaBrowserCanvas browser = Harness.open();
        browser.loadURL(site.url("/a"));
        browser.loadURL(new URL(site.url("/b")));
        assertEquals("B", browser.getTitle());
        assertTrue(browser.canGoBack());
        browser.goBack();
        assertEquals(site.url("/a"), browser.getURL());
        assertTrue(browser.canGoForward());
        browser.goForward();
        assertEquals("B", browser.getTitle());
        // Snapshot of the hit count: the reload must send exactly one new request to the site.
        int hits = site.hits.get();
        browser.reload(0);
        assertEquals("B", browser.getTitle());
        assertEquals(hits + 1, site.hits.get());
        Harness.settle(browser);
        String shown = "";
        // Each history entry is cut down to its path by removing the url("") prefix. The expected
        // /a/b/a/b/b means the two loads, the back, the forward and the reload each left an entry.
        for (int i = 0; i < browser.getHistory().size(); i++)
            shown += browser.getHistory().getURL(i).substring(site.url("").length());
        assertEquals("/a/b/a/b/b", shown);
    }

    @Test
    void content() throws Exception {
        MozillaBrowserCanvas browser = Harness.open();
        // The base URL becomes the page's URL, although the site has no page at /base/.
        browser.loadHTML("<title>bytes</title>".getBytes(), site.url("/base/"));
        assertEquals("bytes", browser.getTitle());
        assertEquals(site.url("/base/"), browser.getURL());
        browser.loadHTML(new ByteArrayInputStream("<title>stream</title><p>x</p>".getBytes()), site.url("/"));
        assertEquals("stream", browser.getTitle());
        // a stream that has only part of its bytes at hand at first, as a network stream does
        browser.loadHTML(new SequenceInputStream(new ByteArrayInputStream("<title>two ".getBytes()),
                new ByteArrayInputStream("parts</title>".getBytes())), site.url("/"));
        assertEquals("two parts", browser.getTitle());
        browser.insertHTML("<p id='more'>inserted</p>");
        assertNotNull(browser.getDocument().getElementById("more"));
        File saved = File.createTempFile("page", ".html");
        browser.saveToFile(saved.getPath());
        // Saving is waited for through settle before the file is read.
        Harness.settle(browser);
        assertTrue(Files.readString(saved.toPath()).contains("inserted"));
    }

    @Test
    void post() throws Exception {
        MozillaBrowserCanvas browser = Harness.open();
        browser.httpPOST(site.url("/a"), "name=value");
        assertEquals("A", browser.getTitle());
        assertEquals("POST", site.method);
        assertEquals("name=value", site.body);

        // Posts k=v to /b with an extra header line in HTTP form, ending in CRLF; the site records
        // both the body and the header.
        browser.loadURL(0, site.url("/b"), "k=v".getBytes(), "", "X-Extra: yes\r\n");
        assertEquals("B", browser.getTitle());
        assertEquals("k=v", site.body);
        assertEquals("yes", site.headers.getFirst("X-Extra"));

        // the file form is built with hidden strings (its charset among them): it posts nothing
        File file = File.createTempFile("upload", ".txt");
        // Snapshot of hits: the file post must send nothing and leave page B shown.
        int hits = site.hits.get();
        browser.httpPOST(site.url("/c"), file, "text/plain", "field");
        assertEquals("B", browser.getTitle());
        assertEquals(hits, site.hits.get());
    }

    @Test
    void scripts() throws Exception {
        MozillaBrowserCanvas browser = Harness.open();
        List<String> statuses = new CopyOnWriteArrayList<>();
        browser.addJavascriptListener(event -> statuses.add(event.getStatusText()));
        Harness.show(browser, "<script>var fromPage = 'ran'; window.status = 'busy'; window.status = 'idle';</script>");
        assertEquals("ran", browser.executeScriptWithReturn("fromPage"));
        // The status listener runs after the script; settle lets both changes arrive, and the list
        // keeps them in order.
        Harness.settle(browser);
        assertEquals(List.of("busy", "idle"), statuses);
        browser.executeScript("var later = 6 * 7;");
        // Results come back as text: 6 * 7 gives "42".
        assertEquals("42", browser.executeScriptWithReturn("later"));
        browser.setJavascriptEnabled(false);
        // While scripts are off, the test only requires a result other than "2".
        assertNotEquals("2", browser.executeScriptWithReturn("1 + 1"));
        browser.setJavascriptEnabled(true);
        assertEquals("2", browser.executeScriptWithReturn("1 + 1"));
    }
}
