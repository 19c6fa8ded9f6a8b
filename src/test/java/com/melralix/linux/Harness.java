/*
 * Gives the Linux browser tests shared fixtures: a browser spawned through BrowserFactory and
 * shown in a JFrame built on the event thread, plus waits for work the browser schedules. Recorder
 * turns itself into a dynamic proxy for any listener interface. It keeps each callback's name and
 * last argument in concurrent collections, since callbacks come from other threads. Site runs an
 * HttpServer on a free loopback port and serves registered pages. It keeps the last request and a
 * hit count for tests to read after a load has settled.
 */
package com.melralix.linux;

import static org.junit.jupiter.api.Assertions.fail;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** What the Linux tests share: a browser shown in a frame, a wait, and a local web site. */
final class Harness {
    private Harness() {
    }

    /** Spawns a browser through the factory (the home directory is a new folder at first). */
    static MozillaBrowserCanvas spawn() throws Exception {
        // The home folder is set only while mozillaFirstTime is true; otherwise the factory's
        // current home is used as it is.
        if (BrowserFactory.mozillaFirstTime)
            BrowserFactory.setHomeDirectory(Files.createTempDirectory("melralix-test").toFile());
        return (MozillaBrowserCanvas) BrowserFactory.spawnMozilla();
    }

    /** Shows a component in a frame. */
    static void frame(Component content) throws Exception {
        // invokeAndWait returns only after the frame is built and shown on the event dispatch
        // thread.
        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = new JFrame("test");
            frame.getContentPane().add(content);
            frame.setSize(640, 480);
            frame.setVisible(true);
        });
    }

    /** Spawns a browser and shows it in a frame. */
    static MozillaBrowserCanvas open() throws Exception {
        MozillaBrowserCanvas browser = spawn();
        frame(browser);
        return browser;
    }

    /** Shows HTML in a browser as the page of http://127.0.0.1/. */
    static void show(MozillaBrowserCanvas browser, String body) {
        browser.loadHTML("<html><head><title>T</title></head><body>" + body + "</body></html>", "http://127.0.0.1/");
    }

    /** Loads a URL and waits until the load has run. */
    static void load(MozillaBrowserCanvas browser, String url) throws Exception {
        browser.loadURL(url);
        settle(browser);
    }

    /** Waits until the queue has run what was scheduled, then until the AWT thread has run what that posted. */
    static void settle(MozillaBrowserCanvas browser) throws Exception {
        browser.getURL();
        // This empty task returns only after every AWT event queued before it, including what the
        // browser posted meanwhile.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** Waits up to ten seconds for a condition. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // The deadline is checked only after a failed check, so a condition that is true on
            // the first call always passes.
            if (System.currentTimeMillis() > end)
                fail("timed out");
            Thread.sleep(20);
        }
    }

    /** A listener of any listener interface: records each call's name and event, and may react to it. */
    static final class Recorder implements InvocationHandler {
        final List<String> calls = new CopyOnWriteArrayList<>();
        /**
         * Only the last argument per method name is kept; a repeated call overwrites it.
         */
        final Map<String, Object> events = new ConcurrentHashMap<>();
        volatile BiConsumer<String, Object> react = (name, event) -> { };

        <T> T as(Class<T> type) {
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, this));
        }

        public Object invoke(Object proxy, Method method, Object[] args) {
            // equals, hashCode and toString reach invoke too; they are answered by identity or
            // with the text recorder, and are not recorded.
            if (method.getDeclaringClass() == Object.class)
                return method.getName().equals("equals") ? (Object) (proxy == args[0])
                        : method.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : "recorder";
            // react runs before recording, so a reaction sees the state as it was before this
            // call; each listener method must take its event as its first argument.
            react.accept(method.getName(), args[0]);
            calls.add(method.getName());
            // The event is stored after calls.add, so once event() finds the key, calls already
            // holds the name.
            events.put(method.getName(), args[0]);
            return null;
        }

        /** The last event of a call, once it has come. */
        @SuppressWarnings("unchecked")
        <E> E event(String name) throws InterruptedException {
            await(() -> events.containsKey(name));
            return (E) events.get(name);
        }
    }

    /**
     * A web site on 127.0.0.1: serves pages by path (404 for others), also as a proxy; a query
     * is answered with it as Set-Cookie. Keeps the last request and counts the requests.
     */
    static final class Site {
        final HttpServer server;
        final Map<String, String> pages = new ConcurrentHashMap<>();
        final AtomicInteger hits = new AtomicInteger();
        volatile String method, uri, body;
        volatile Headers headers;

        Site() throws Exception {
            // Port 0 binds a free port; url reads the port that was chosen.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", this::handle);
            // With no executor set, requests are handled one after another on the server's own
            // thread.
            server.start();
        }

        String url(String path) {
            return "http://127.0.0.1:" + server.getAddress().getPort() + path;
        }

        Site page(String path, String title, String body) {
            pages.put(path, "<html><head><title>" + title + "</title></head><body>" + body + "</body></html>");
            return this;
        }

        private void handle(HttpExchange x) throws java.io.IOException {
            method = x.getRequestMethod();
            uri = x.getRequestURI().toString();
            headers = x.getRequestHeaders();
            body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            hits.incrementAndGet();
            // getPath drops the query, and for a proxied request, whose URI is absolute, it still
            // gives just the path, so both /p?d=1 and an absolute URI ending in /p serve /p.
            String path = x.getRequestURI().getPath();
            String page = pages.get(path);
            byte[] out = (page == null ? "<html><body>none</body></html>" : page).getBytes(StandardCharsets.ISO_8859_1);
            x.getResponseHeaders().set("Content-Type", path.endsWith(".pdf") ? "application/pdf" : "text/html");
            // The query is echoed as a cookie: ?fromServer=2 sets fromServer=2 for path /.
            if (x.getRequestURI().getQuery() != null)
                x.getResponseHeaders().set("Set-Cookie", x.getRequestURI().getQuery() + "; Path=/");
            // A missing page gets status 404 with the small none body.
            x.sendResponseHeaders(page == null ? 404 : 200, out.length);
            x.getResponseBody().write(out);
            x.close();
        }
    }
}
