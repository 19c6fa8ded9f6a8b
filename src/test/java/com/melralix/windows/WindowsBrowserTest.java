/*
 * Drives the Internet Explorer and Mozilla canvases of the windows BrowserFactory. A @BeforeAll
 * step makes a temporary home directory and writes a start page (a paragraph, a target=_blank link
 * to popup.html, a text input and a checkbox) and the popup page. Each test spawns a canvas and
 * shows it in a JFrame on the event thread through shown. It then loads pages and asserts straight
 * after each call, since loads here are expected to finish within the call. Only the custom
 * protocol is polled, and listeners push what they hear into BlockingQueues so that both order and
 * timeout can be checked with poll.
 */
package com.melralix.windows;

import static org.junit.jupiter.api.Assertions.*;

import com.melralix.IBrowserCanvas;
import com.melralix.dom.IDocument;
import com.melralix.dom.IElement;
import com.melralix.dom.IRange;
import com.melralix.event.DOMEvent;
import com.melralix.event.DOMListener;
import com.melralix.event.MouseEvent;
import com.melralix.event.MouseListener;
import com.melralix.event.NetworkAdapter;
import com.melralix.event.NetworkEvent;
import com.melralix.event.WindowEvent;
import com.melralix.event.WindowListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Jobs 25 to 29: the windows package through windows.BrowserFactory, on the native stand-in. */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class WindowsBrowserTest {
  /**
   * Temporary home directory given to the factory; it holds the pages and entry.jar.
   */
  static File home;
  /**
   * File URIs, compared with getURL and with history entries.
   */
  static String page, popup;

  @BeforeAll
  static void pages() throws Exception {
    home = Files.createTempDirectory("windows").toFile();
    assertTrue(BrowserFactory.setHomeDirectory(home));
    // Tests rely on these ids: p holds "Hello " and <b>world</b>, a is the popup link, i is a text
    // input and c is a checkbox.
    page = write("page.html", "<title>First</title><p id=p>Hello <b>world</b></p><a id=a href=popup.html target=_blank>new</a><input id=i><input id=c type=checkbox>");
    popup = write("popup.html", "<title>Popup</title>popup text");
  }

  static String write(String name, String html) throws Exception {
    File f = new File(home, name);
    Files.writeString(f.toPath(), html);
    return f.toURI().toString();
  }

  /** Shows a canvas in a frame, laid out. */
  static <T extends IBrowserCanvas> T shown(T canvas) throws Exception {
    // The frame is built and shown on the event thread. The canvas is added as a Component itself,
    // unlike the osx canvases, which hand out getCanvas.
    SwingUtilities.invokeAndWait(() -> {
      JFrame frame = new JFrame();
      frame.getContentPane().add((Component) canvas);
      frame.setSize(400, 300);
      frame.setVisible(true);
    });
    // The empty task runs only after the events that setVisible queued, so the frame has been laid
    // out before the canvas is returned.
    SwingUtilities.invokeAndWait(() -> { });
    return canvas;
  }

  @Test
  void setupLoadsTheLibraryAndKeepsItsInputAndPostSwitches() throws Exception {
    // Licence data is set before the first spawn; afterwards FirstTime must be false and the DLL
    // path must equal the home directory.
    BrowserFactory.setLicenseData("user", "key");
    IEBrowserCanvas ie = shown(BrowserFactory.spawnInternetExplorer());
    assertFalse(BrowserFactory.FirstTime);
    assertEquals(BrowserFactory.getHomeDirectory(), BrowserFactory.getDllPath());
    assertTrue(BrowserFactory.getDllPath().startsWith(home.getCanonicalPath()));

    // Interception is a factory-wide static switch, so it is turned off again after the check. All
    // 256 byte values, including 0 and negative bytes, must come back unchanged from
    // getFullBinaryPOSTData.
    BrowserFactory.setPOSTInterception(true);
    byte[] all = new byte[256];
    for (int i = 0; i < 256; i++)
      all[i] = (byte) i;
    ie.loadURL(0, page, all, "", "");
    assertArrayEquals(all, ie.getFullBinaryPOSTData());
    BrowserFactory.setPOSTInterception(false);

    IElement input = ie.getDocument().getElementById("i");
    // The click focuses the input; with keyboard input off, the key press must leave its value
    // empty.
    input.click();
    BrowserFactory.setAllowKeyboardInput(false);
    ie.sendKeyPressToElement('A', 0);
    assertEquals("", input.getValue());
    BrowserFactory.setAllowKeyboardInput(true);
    // The expected "a" shows that the B press is dropped once its key code state is set false, and
    // that 'A' with modifiers 0 is entered as lower-case a.
    BrowserFactory.setKeyCodeState('B', 0, false);
    ie.sendKeyPressToElement('B', 0);
    ie.sendKeyPressToElement('A', 0);
    assertEquals("a", input.getValue());

    File jar = new File(home, "entry.jar");
    // 40000 bytes, each (byte)(i*31): for i = 9, 279 wraps to 23. A copy that loses or reorders
    // any part of the entry fails the array comparison.
    byte[] entry = new byte[40000];
    for (int i = 0; i < entry.length; i++)
      entry[i] = (byte) (i * 31);
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
      out.putNextEntry(new ZipEntry("entry.bin"));
      out.write(entry);
    }
    byte[] read = new byte[entry.length];
    try (JarFile jf = new JarFile(jar)) {
      // The file is written into the caller's buffer, sized here to exactly the entry's length.
      BrowserFactory.extractFileFromJAR(jf, jar.getName(), "entry.bin", read);
    }
    assertArrayEquals(entry, read);
  }

  @Test
  void internetExplorerNavigatesAndRunsItsOwnCommands() throws Exception {
    IEBrowserCanvas ie = shown(BrowserFactory.spawnInternetExplorer());
    ie.loadURL(page);
    assertEquals("First", ie.getTitle());
    ie.loadURL(popup);
    // After going back, forward is possible and history index 1 is still popup.
    ie.goBack();
    assertEquals(page, ie.getURL());
    assertTrue(ie.canGoForward());
    assertEquals(popup, ie.getHistory().getURL(1));
    ie.addBlockedURL(popup);
    ie.loadURL(popup);
    // The blocked load leaves the page where it was.
    assertEquals(page, ie.getURL());
    assertEquals("42", ie.executeScriptWithReturn("6*7"));

    IDocument doc = ie.getDocument();
    ie.selectAll();
    assertTrue(doc.getSelectedText().contains("Hello"));
    ie.clearSelection();
    assertEquals("", doc.getSelectedText());
    ie.findInPage("world", false, false, true);
    // findInPage selects "world" and delete removes it. getInnerText reports "Hello" without the
    // trailing space, and undo and redo restore and remove the word again.
    ie.delete();
    assertEquals("Hello", ie.getDocument().getElementById("p").getInnerText());
    ie.undo();
    assertEquals("Hello world", ie.getDocument().getElementById("p").getInnerText());
    ie.redo();
    assertEquals("Hello", ie.getDocument().getElementById("p").getInnerText());

    // The handler calls start, data and stop(0) in that order. This load is the only asynchronous
    // one here, so it is polled up to 100 times 50 ms, about 5 seconds.
    ie.registerProtocol("made", e -> {
      e.onStartRequest("text/html");
      e.onDataAvailable("<title>Made</title>".getBytes());
      e.onStopRequest(0);
    });
    ie.loadURL("made:page");
    for (int i = 0; i < 100 && !"Made".equals(ie.getTitle()); i++)
      Thread.sleep(50);
    assertEquals("Made", ie.getTitle());
  }

  @Test
  void mozillaLoadsAndFollowsItsCanvas() throws Exception {
    MozillaBrowserCanvas moz = shown(BrowserFactory.spawnMozilla());
    moz.loadURL(page);
    assertEquals("First", moz.getTitle());
    // After layout in the 400x300 frame, the scroll bar info reports the canvas's own size.
    assertEquals(moz.getWidth(), moz.getScrollBarInfo().getCurrentWidth());
    assertEquals(moz.getHeight(), moz.getScrollBarInfo().getCurrentHeight());
    moz.reload(0);
    // Pumps Mozilla's events so that the reload has finished before the title is read.
    MozillaBrowserCanvas.processEvents();
    assertEquals("First", moz.getTitle());
  }

  @Test
  void aNewWindowOpensAPopupFrameOrGoesToTheWindowListeners() throws Exception {
    MozillaBrowserCanvas moz = shown(BrowserFactory.spawnMozilla());
    moz.loadURL(page);
    moz.getDocument().getElementById("a").click();
    // With no window listener, the click opens a PopupFrame; the loop keeps the last visible one,
    // and a null frame fails with an exception on the next line.
    PopupFrame frame = null;
    for (Frame f : Frame.getFrames())
      if (f instanceof PopupFrame && f.isVisible())
        frame = (PopupFrame) f;
    assertEquals("Popup", frame.getTitle());
    assertEquals(popup, frame.browser.getURL());
    frame.browser.executeScript("window.resizeTo(320,240)");
    // Unlike the osx frames, the frame size equals the requested 320x240 exactly.
    assertEquals(new Dimension(320, 240), frame.getSize());
    frame.browser.executeScript("window.close()");
    // window.close disposes the frame rather than only hiding it.
    assertFalse(frame.isDisplayable());

    BlockingQueue<WindowEvent> opened = new LinkedBlockingQueue<>();
    moz.addWindowListener(new WindowListener() {
      public void onNewWindow(WindowEvent e) { opened.add(e); }
      public void onWindowDestroy(WindowEvent e) { opened.add(e); }
      public void onWindowResize(WindowEvent e) { opened.add(e); }
    });
    moz.getDocument().getElementById("a").click();
    WindowEvent e = opened.poll(5, TimeUnit.SECONDS);
    // With a listener, the click reaches onNewWindow instead of making a frame, and doReparenting
    // turns the child control id into a canvas showing popup.
    assertEquals(popup, BrowserFactory.doReparenting(moz, e.getChildControlID()).getURL());
    moz.allowPopups(false);
    moz.getDocument().getElementById("a").click();
    // With popups off, no event may arrive within 200 ms.
    assertNull(opened.poll(200, TimeUnit.MILLISECONDS));
    moz.executeScript("window.resizeTo(320,240); window.close()");
    // The resize event carries height 240 and comes first; the destroy event that follows reports
    // height 0.
    assertEquals(240, opened.poll(5, TimeUnit.SECONDS).getHeight());
    assertEquals(0, opened.poll(5, TimeUnit.SECONDS).getHeight());
  }

  @Test
  void networkAndDOMListenersHearTheLoadAndACheckbox() throws Exception {
    IEBrowserCanvas ie = shown(BrowserFactory.spawnInternetExplorer());
    BlockingQueue<String> heard = new LinkedBlockingQueue<>();
    // An adapter, so only onDocumentLoad has to be written.
    ie.addNetworkListener(new NetworkAdapter() {
      public void onDocumentLoad(NetworkEvent e) { heard.add("load"); }
    });
    ie.addDOMListener(new DOMListener() {
      public void onCheckBoxChecked(DOMEvent e) { heard.add(e.getTargetElement().getId()); }
      public void onCheckBoxUnchecked(DOMEvent e) { }
      public void onRadioSelected(DOMEvent e) { }
      public void onInputTextChanged(DOMEvent e) { }
      public void onButtonClicked(DOMEvent e) { }
    });
    ie.addMouseListener(new MouseListener() {
      public void onClick(MouseEvent e) { heard.add("click " + e.getTargetElement().getId()); }
      public void onDoubleClick(MouseEvent e) { }
      public void onMouseDown(MouseEvent e) { }
      public void onMouseUp(MouseEvent e) { }
    });
    // The JavaScript listener receives the status text that a script sets.
    ie.addJavascriptListener(e -> heard.add(e.getStatusText()));
    ie.loadURL(page);
    assertEquals("load", heard.poll(5, TimeUnit.SECONDS));
    ie.getDocument().getElementById("c").click();
    // The mouse onClick is heard before the checkbox callback; the queue order checks this.
    assertEquals("click c", heard.poll(5, TimeUnit.SECONDS));
    assertEquals("c", heard.poll(5, TimeUnit.SECONDS));
    ie.executeScript("window.status = 'busy'");
    assertEquals("busy", heard.poll(5, TimeUnit.SECONDS));
  }

  @Test
  void theDocumentReadsAndChangesThePage() throws Exception {
    IEBrowserCanvas ie = shown(BrowserFactory.spawnInternetExplorer());
    ie.loadURL(page);
    IDocument doc = ie.getDocument();
    assertEquals("First", doc.getTitle());
    assertEquals(1, doc.getLinks().length());
    // Compared in lower case, so the tag name may come back in either case.
    assertEquals("b", doc.getAll().tags("b").item(0).getTagName().toLowerCase());
    IElement p = doc.getElementById("p");
    assertEquals("Hello world", p.getInnerText());
    p.setAttribute("class", "big", 0);
    assertEquals("big", p.getClassName());
    IRange r = doc.createRange();
    r.setStart(p, 0);
    r.setEnd(p, 1);
    // Child offsets 0 to 1 of p cover only the text node "Hello ".
    assertEquals("Hello ", r.toString());
    p.putInnerHTML("<i>new</i>");
    // The new content replaces p's children, and p is the body's first child element, so item(0)
    // reads "new".
    assertEquals("new", doc.getBody().getChildElements().item(0).getInnerText());
  }
}
