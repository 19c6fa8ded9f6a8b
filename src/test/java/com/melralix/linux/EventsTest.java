/*
 * Checks each listener type on a MozillaBrowserCanvas against a small local HTTP site from Harness
 * and against script-driven pages. It covers browser and network events, blocked URLs, rewritten
 * request headers, popups, mouse and key input, form events, prompt dialogs and custom protocol
 * streams. Harness.Recorder captures callback names in calls and events by name in events, and its
 * react hook lets a test act on an event inside the callback. Every test runs under a 60 second
 * timeout on a separate thread.
 */
package com.melralix.linux;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melralix.dom.IDocument;
import com.melralix.event.BrowserEvent;
import com.melralix.event.BrowserListener;
import com.melralix.event.DOMEvent;
import com.melralix.event.DOMListener;
import com.melralix.event.KeyEvent;
import com.melralix.event.KeyListener;
import com.melralix.event.MouseEvent;
import com.melralix.event.MouseListener;
import com.melralix.event.NetworkEvent;
import com.melralix.event.NetworkListener;
import com.melralix.event.PromptEvent;
import com.melralix.event.PromptListener;
import com.melralix.event.ProtocolEvent;
import com.melralix.event.ProtocolListener;
import com.melralix.event.WindowEvent;
import com.melralix.event.WindowListener;

import java.awt.Frame;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Jobs 9 to 15: the listeners; and the blocked-URL list, request headers and the protocol stream. */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class EventsTest {
    /**
     * One site serves every test in the class; tests read its hits counter and the request headers
     * it received.
     */
    static Harness.Site site;

    @BeforeAll
    static void serve() throws Exception {
        // Pages /a and /b have the titles A and B, as the title checks below expect; the
        // networkEvents test expects any other path, such as /missing, to get a 404.
        site = new Harness.Site().page("/a", "A", "a").page("/b", "B", "b");
    }

    @Test
    void browserEvents() throws Exception {
        MozillaBrowserCanvas browser = Harness.open();
        Harness.Recorder events = new Harness.Recorder();
        // Refuses only the load of /b, at the intercept step, so /a loads normally.
        events.react = (name, event) -> {
            if (name.equals("onLoadIntercept") && ((BrowserEvent) event).getURL().endsWith("/b"))
                ((BrowserEvent) event).blockLoad();
        };
        browser.addBrowserListener(events.as(BrowserListener.class));
        Harness.load(browser, site.url("/a"));
        Harness.load(browser, site.url("/b"));
        // The /a load yields the four callbacks from intercept to title change; the refused /b
        // load stops after its intercept, adding one more.
        assertEquals(List.of("onLoadIntercept", "onBeforeNavigate", "onURLChange", "onTitleChange", "onLoadIntercept"), events.calls);
        assertEquals("A", ((BrowserEvent) events.events.get("onTitleChange")).getTitle());
        // Because /b was refused, the canvas stays on /a.
        assertEquals(site.url("/a"), browser.getURL());
    }

    @Test
    void blockedURLsAreRefusedUntilRemoved() throws Exception {
        MozillaBrowserCanvas browser = Harness.open();
        browser.addBlockedURL(site.url("/a"));
        browser.addBlockedURL(site.url("/b"));
        // The count is taken before loading, so the final count proves how many requests reached
        // the server.
        int hits = site.hits.get();
        browser.loadURL(site.url("/a"));
        // The blocked load never leaves the empty start page.
        assertEquals("about:blank", browser.getURL());
        browser.removeBlockedURL(site.url("/a"));
        browser.loadURL(site.url("/a"));
        browser.loadURL(site.url("/b"));
        // /b is still blocked, so the title stays A and the server sees only the one /a request.
        assertEquals("A", browser.getTitle());
        assertEquals(hits + 1, site.hits.get());
    }

    @Test
    void networkEvents() throws Exception {
        MozillaBrowserCanvas browser = Harness.open();
        Harness.Recorder events = new Harness.Recorder();
        browser.addNetworkListener(events.as(NetworkListener.class));
        // The site has no /missing page, so the load gets a 404 and the listener sees the response
        // status, a network error and the document load.
        Harness.load(browser, site.url("/missing"));
        assertEquals(404, ((NetworkEvent) events.events.get("onHTTPResponse")).getStatus());
        assertTrue(events.calls.containsAll(List.of("onHTTPInterceptHeaders", "onNetworkError", "onDocumentLoad")));
        // The document-complete callback must fire exactly once, even for an error page.
        assertEquals(1, java.util.Collections.frequency(events.calls, "onDocumentComplete"));
    }

    @Test
    void requestHeadersChangedByAListenerReachTheServer() throws Exception {
        MozillaBrowserCanvas browser = Harness.open();
        Harness.Recorder events = new Harness.Recorder();
        events.react = (name, event) -> {
            // The headers are changed inside the intercept callback, before the request goes out,
            // so the server must see both the prefixed User-Agent and the added header.
            if (name.equals("onHTTPInterceptHeaders")) {
                var headers = ((NetworkEvent) event).getMutableRequestHeaders();
                headers.setHeader("User-Agent", "changed " + headers.getHeader("User-Agent"));
                headers.setHeader("X-Added", "added");
            }
        };
        browser.addNetworkListener(events.as(NetworkListener.class));
        Harness.load(browser, site.url("/a"));
        assertTrue(site.headers.getFirst("User-Agent").startsWith("changed "));
        assertEquals("added", site.headers.getFirst("X-Added"));
    }

    @Test
    void popupsAndWindowEvents() throws Exception {
        MozillaBrowserCanvas browser = Harness.open();
        Harness.Recorder windows = new Harness.Recorder();
        browser.addWindowListener(windows.as(WindowListener.class));
        // With popups off, window.open must raise no new-window event once the canvas has settled.
        browser.allowPopups(false);
        browser.executeScript("window.open('" + site.url("/a") + "')");
        Harness.settle(browser);
        assertFalse(windows.calls.contains("onNewWindow"));
        browser.allowPopups(true);
        browser.executeScript("window.open('" + site.url("/b") + "')");
        // Once popups are on, the new-window event carries the popup's own browser, whose title
        // reaches B after its page loads.
        WindowEvent opened = windows.event("onNewWindow");
        Harness.await(() -> "B".equals(opened.getPopupBrowser().getTitle()));
        // a new window asked for by a browser that is no longer registered is refused
        assertEquals(0, NativeMozillaLibrary.onNewWindow(-1, 0));
    }

    @Test
    void popupFrameWithoutWindowListeners() throws Exception {
        MozillaBrowserCanvas browser = Harness.open();
        // No window listener is registered, yet the popup still gets a visible frame holding a
        // MozillaPopupLinux that shows page A and is not a dialog.
        browser.executeScript("window.open('" + site.url("/a") + "')");
        Harness.await(() -> Arrays.stream(Frame.getFrames()).anyMatch(frame -> frame.isShowing()
                && frame.getComponentCount() > 0 && frame.getComponent(0) instanceof MozillaPopupLinux
                && "A".equals(((MozillaPopupLinux) frame.getComponent(0)).getTitle())
                && !((MozillaPopupLinux) frame.getComponent(0)).isDialog()));
    }

    @Test
    void mouseAndKeyEvents() throws Exception {
        MozillaBrowserCanvas browser = Harness.open();
        Harness.show(browser, "<span id='s'>click</span><input id='t'>");
        Harness.Recorder mouse = new Harness.Recorder();
        Harness.Recorder keys = new Harness.Recorder();
        browser.addMouseListener(mouse.as(MouseListener.class));
        browser.addKeyListener(keys.as(KeyListener.class));
        browser.getDocument().getElementById("s").click();
        // A DOM click on the span reaches the mouse listener with the span as its target.
        assertEquals("s", mouse.<MouseEvent>event("onClick").getTargetElement().getId());
        // a mouse move reaches the canvas's motion listeners, and is no mouse-up
        List<Integer> moves = new java.util.concurrent.CopyOnWriteArrayList<>();
        browser.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent e) {
                moves.add(e.getID());
            }
        });
        // invokeAndWait runs the synthetic move on the event dispatch thread and returns only
        // after it has been delivered.
        SwingUtilities.invokeAndWait(new MouseEvents(browser, MouseEvents.DOMMOUSEMOVE, 0, 10, 10));
        // Exactly one event reaches the motion listener, and it is a move.
        assertEquals(List.of(java.awt.event.MouseEvent.MOUSE_MOVED), moves);
        assertFalse(mouse.calls.contains("onMouseUp"));
        browser.getDocument().getElementById("t").click();
        // The value check below expects a from VK_A followed by b, with VK_LEFT adding no
        // character.
        browser.sendKeyPressToElement(java.awt.event.KeyEvent.VK_A, 0);
        browser.sendKeyPressToElement(java.awt.event.KeyEvent.VK_LEFT, 0);
        // a key pressed on the focused canvas is forwarded to the page once
        browser.grabFocus();
        // Waits for the canvas's own hasFocus field before dispatching the key.
        Harness.await(() -> browser.hasFocus);
        SwingUtilities.invokeAndWait(() -> browser.dispatchEvent(new java.awt.event.KeyEvent(browser,
                java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_B, 'b')));
        Harness.settle(browser);
        // The page received the dispatched key once, so b follows a exactly one time.
        assertEquals("ab", browser.getDocument().getElementById("t").getValue());
        assertEquals(java.awt.event.KeyEvent.VK_B, keys.<KeyEvent>event("onKeyPress").getKeyCode());
    }

    @Test
    void formEvents() throws Exception {
        MozillaBrowserCanvas browser = Harness.open();
        Harness.show(browser, "<input type='checkbox' id='c'><input type='radio' name='g' id='r'>"
                + "<button id='b'>go</button><input id='t'>");
        Harness.Recorder events = new Harness.Recorder();
        browser.addDOMListener(events.as(DOMListener.class));
        IDocument doc = browser.getDocument();
        // Two clicks on the checkbox check and then uncheck it, giving two distinct events before
        // the radio and button ones.
        doc.getElementById("c").click();
        doc.getElementById("c").click();
        doc.getElementById("r").click();
        doc.getElementById("b").click();
        // Setting the value from code still raises the text-changed event, whose target reads back
        // the new value.
        doc.getElementById("t").setValue("typed");
        Harness.settle(browser);
        assertEquals(List.of("onCheckBoxChecked", "onCheckBoxUnchecked", "onRadioSelected", "onButtonClicked", "onInputTextChanged"), events.calls);
        assertEquals("typed", ((DOMEvent) events.events.get("onInputTextChanged")).getTargetElement().getValue());
    }

    @Test
    void promptDialogs() throws Exception {
        MozillaBrowserCanvas browser = Harness.open();
        Harness.Recorder prompts = new Harness.Recorder();
        // Every prompt is blocked and answered with Cancel, so confirm returns false, which
        // executeScriptWithReturn hands back as the string false.
        prompts.react = (name, event) -> {
            ((PromptEvent) event).blockPromptDialog();
            ((PromptEvent) event).setButtonResult(PromptEvent.BUTTON_CANCEL);
        };
        browser.addPromptListener(prompts.as(PromptListener.class));
        assertEquals("false", browser.executeScriptWithReturn("confirm('Sure?')"));
        PromptEvent asked = prompts.event("onPromptDialog");
        // The event reports the dialog as a confirm and carries its message text.
        assertEquals(PromptEvent.AllowConfirm, asked.getDialogType());
        assertEquals("Sure?", asked.getDialogText());
    }

    @Test
    void customProtocol() throws Exception {
        MozillaBrowserCanvas browser = Harness.open();
        Harness.Recorder opened = new Harness.Recorder();
        opened.react = (name, event) -> {
            // The listener answers inline: it starts a text/html response, sends the title in two
            // chunks split mid-word, and ends with REQUEST_OK. The title Custom appears only if
            // the two chunks are joined.
            ProtocolEvent request = (ProtocolEvent) event;
            request.onStartRequest("text/html");
            request.onDataAvailable("<title>Cus".getBytes());
            request.onDataAvailable("tom</title>".getBytes());
            request.onStopRequest(ProtocolEvent.REQUEST_OK);
        };
        browser.registerProtocol("melra", opened.as(ProtocolListener.class));
        browser.loadURL("melra:page");
        assertEquals("melra:page", opened.<ProtocolEvent>event("onOpen").getURL());
        Harness.await(() -> "Custom".equals(browser.getTitle()));
        // The custom URL stays the page address rather than being rewritten.
        assertEquals("melra:page", browser.getURL());
    }

    @Test
    void aStreamStoppedBeforeItsEndShowsNothing() throws Exception {
        MozillaBrowserCanvas browser = Harness.open();
        Harness.Recorder opened = new Harness.Recorder();
        // The stream is started and fed but never ended with onStopRequest, so the load stays
        // open.
        opened.react = (name, event) -> {
            ((ProtocolEvent) event).onStartRequest("text/html");
            ((ProtocolEvent) event).onDataAvailable("<title>Never</title>".getBytes());
        };
        Harness.Recorder network = new Harness.Recorder();
        browser.addNetworkListener(network.as(NetworkListener.class));
        browser.registerProtocol("slow", opened.as(ProtocolListener.class));
        browser.loadURL("slow:page");
        opened.event("onOpen");
        // Stopping the load still ends in a document-complete event, but the page never replaces
        // about:blank and no document-load event fires.
        browser.stopLoad();
        network.event("onDocumentComplete");
        assertEquals("about:blank", browser.getURL());
        assertFalse(network.calls.contains("onDocumentLoad"));
    }
}
