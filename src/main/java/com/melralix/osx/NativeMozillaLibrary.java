/*
 * Declares the static native entry points and the static callbacks that the native side invokes.
 * prepare must run once before any browser: it unpacks the natives, sets nativesPath and records
 * which engines started. Each callback finds the canvas by its native browser pointer, Mozilla
 * first and then Safari, and drops the event if none matches. Most callbacks hand their work to
 * the Swing event thread; onLoadIntercept answers at once, and onNewWindow returns the new view to
 * the native side.
 */
package com.melralix.osx;

import com.melralix.dom.osx.Document;
import com.melralix.event.ScrollEvent;
import com.melralix.event.WindowEvent;

import javax.swing.SwingUtilities;

/**
 * The calls into the native browser library (Mozilla and Safari in Cocoa views), and the
 * calls that it makes back into the browsers' canvases.
 */
final class NativeMozillaLibrary
{
  // a flag that steers the loops: always false, never set
  static boolean g;

  /** The folder that the natives are extracted to, that a Mozilla view starts its browser from. */
  static String nativesPath;

  static boolean prepared = false;

  /** Extracts the natives, once, and finds out which browsers there are. */
  static synchronized void prepare()
  {
    if (prepared) {
      return;
    }
    // Set before the steps below, so if one of them throws, later calls still return at once
    // without retrying.
    prepared = true;
    BrowserFactory.prepareCoreComponents();
    BrowserFactory.prepareNatives();
    nativesPath = BrowserFactory.getDllPath();
    // initMozilla gets the path set on the line above.
    BrowserFactory.mozillaEnabled = initMozilla(nativesPath);
    // With safariDisabled set, initSafari is never called and Safari counts as absent.
    BrowserFactory.safariEnabled = !BrowserFactory.safariDisabled && initSafari();
  }

  static final native boolean initMozilla(String nativesPath);

  static final native boolean initSafari();

  static final native int createBrowser();

  static final native int spawnSafari();

  static final native void getUrl(int browser, ResultHolder result);

  static final native void getUrlSafari(int browser, ResultHolder result);

  static final native void getTitle(int browser, ResultHolder result);

  static final native void getTitleSafari(int browser, ResultHolder result);

  static final native void executeScriptWithResult(int browser, Object[] scriptAndResult);

  static final native void executeScriptWithResultSafari(int browser, Object[] scriptAndResult);

  /** Does what the message would do, on this thread; the result goes into the message's ResultHolder. */
  static final native void getReturnMethod(NativeBrowserCanvas canvas, int messageID, Object message);

  /** Does the DOM call of the message, on this thread; the result goes into the message's ResultHolder. */
  static final native void getDomMethod(NativeBrowserCanvas canvas, int messageID, Object message);

  static final native void setRegistration(String name, String key);

  static final native void setRegistrationSafari(String name, String key);

  static NativeBrowserCanvas canvasFor(int browser)
  {
    try
    {
      // A NoSuchBrowserException here only moves the search on to the Safari browsers.
      return BrowserFactory.getMozillaBrowser(browser);
    }
    catch (NoSuchBrowserException e)
    {
    }
    try
    {
      return BrowserFactory.getSafariBrowser(browser);
    }
    catch (NoSuchBrowserException e)
    {
      // A null result makes every caller drop the event.
      return null;
    }
  }

  static boolean onLoadIntercept(int browser, String url)
  {
    NativeBrowserCanvas canvas;
    if ((canvas = canvasFor(browser)) == null) {
      return false;
    }
    OnBlockLoad block = new OnBlockLoad(canvas, url);
    // Runs on the calling thread, not through invokeLater, because the native side needs the yes
    // or no as this method's return value.
    block.run();
    // Only a result of 1 counts as block; any other Integer lets the load go on.
    return ((Integer) block.getResult()).intValue() == 1;
  }

  static void onURLChange(int browser, String url)
  {
    NativeBrowserCanvas canvas;
    if ((canvas = canvasFor(browser)) == null) {
      return;
    }
    // Listeners run later on the Swing event thread, so the native callback returns without
    // waiting for them; the callbacks below do the same.
    SwingUtilities.invokeLater(new BrowserEvents(canvas, BrowserEvents.URLCHANGE, url));
  }

  static void onTitleChange(int browser, String title)
  {
    NativeBrowserCanvas canvas;
    if ((canvas = canvasFor(browser)) == null) {
      return;
    }
    SwingUtilities.invokeLater(new BrowserEvents(canvas, BrowserEvents.TITLECHANGE, title));
  }

  static void onDocumentLoad(int browser, String url)
  {
    NativeBrowserCanvas canvas;
    if ((canvas = canvasFor(browser)) == null) {
      return;
    }
    SwingUtilities.invokeLater(new BrowserEvents(canvas, BrowserEvents.DOCUMENTLOAD, url));
  }

  static void onDocumentStop(int browser, String url)
  {
    NativeBrowserCanvas canvas;
    if ((canvas = canvasFor(browser)) == null) {
      return;
    }
    SwingUtilities.invokeLater(new BrowserEvents(canvas, BrowserEvents.DOCUMENTSTOP, url));
  }

  static void onKeyEvent(int browser, int eventType, int modifiers, int keyCode, char keyChar)
  {
    NativeBrowserCanvas canvas;
    if ((canvas = canvasFor(browser)) == null) {
      return;
    }
    SwingUtilities.invokeLater(new KeysEvents(canvas, eventType, modifiers, keyCode, keyChar));
  }

  /** A Mozilla view's page scrolled: the listeners of its document get the position. */
  static void onScrollChange(int browser, int document, long x, long y)
  {
    NativeBrowserCanvas canvas = canvasFor(browser);
    // Only Mozilla canvases track documents, so doc is null for any other canvas, for an unknown
    // browser or for a document that is not found, and the event is dropped.
    Document doc = canvas instanceof MozillaBrowserCanvasOSX ? ((MozillaBrowserCanvasOSX) canvas).findDocument(document) : null;
    if (doc == null) {
      return;
    }
    // The ScrollEvent is built on the event thread, with doc as its source.
    SwingUtilities.invokeLater(() -> doc.scrollOnScrollPositionChangePropogator(new ScrollEvent(doc, x, y)));
  }

  /** A page resized its window: the window listeners (a popup's MozillaPopupOSX among them) get the size. */
  static void onWindowResize(int browser, int width, int height)
  {
    NativeBrowserCanvas canvas;
    if ((canvas = canvasFor(browser)) == null) {
      return;
    }
    // The empty string fills the URL slot of the sized WindowEvent constructor that onNewWindow
    // also uses.
    SwingUtilities.invokeLater(() -> canvas.windowManager.propogate(canvas.windowManager.new WindowResize(), new WindowEvent(canvas, width, height, "")));
  }

  /** A page closed its window. */
  static void onWindowDestroy(int browser)
  {
    NativeBrowserCanvas canvas;
    if ((canvas = canvasFor(browser)) == null) {
      return;
    }
    SwingUtilities.invokeLater(() -> canvas.windowManager.propogate(canvas.windowManager.new WindowDestroy(), new WindowEvent(canvas)));
  }

  /**
   * A page opens a new window: the native side has made its view and browser. Returns the
   * view, or 0 when the opener takes no popups.
   */
  static int onNewWindow(int browser, int view, int newBrowser, String url, int width, int height)
  {
    NativeBrowserCanvas canvas;
    // Returning 0 refuses the window: either no canvas matches or its getAllowPopups is false.
    if ((canvas = canvasFor(browser)) == null || !canvas.getAllowPopups()) {
      return 0;
    }
    // With no window listeners, the popup gets a frame of its own here; otherwise the listeners
    // get the new browser through the event below.
    if (canvas.windowManager.noListeners())
    {
      if (canvas instanceof SafariBrowserCanvas) {
        BrowserFactory.createSafariPopup(view, newBrowser, width, height);
      } else {
        new MozillaPopupOSX(canvas, view, newBrowser, width, height);
      }
      return view;
    }
    // the listeners get the new browser's canvas, to show as they like
    WindowEvent event = new WindowEvent(canvas, width, height, url);
    if (canvas instanceof SafariBrowserCanvas) {
      event.setPopupBrowser(BrowserFactory.spawnSafariPopupCustom(view, newBrowser, width, height));
    } else {
      event.setPopupBrowser(BrowserFactory.spawnMozillaPopupCustom(view, newBrowser, width, height));
    }
    canvas.propagateNewWindow(event);
    // The same view is returned in both branches, telling the native side that the popup was
    // taken.
    return view;
  }
}
