/*
 * Stand-in for the native browser library (not a rebuilt browser): the natives of
 * com.melralix.linux.NativeMozillaLibrary, bound by the stand-in agent, over the plain engine of
 * com.melralix.stub. The DOM natives are in LinuxDomStandIn, which this class extends. The
 * engine's callbacks go to NativeMozillaLibrary's own callbacks, with the browser's id as its
 * pointer. What only a renderer or a device gives is plain: images are blank images of the
 * canvas size, printing records nothing, scroll and page geometry come from the canvas size.
 */
package com.melralix.linux;

import com.melralix.event.PromptEvent;
import com.melralix.stub.Browser;
import com.melralix.stub.Callbacks;
import com.melralix.stub.Dom;
import com.melralix.stub.Engine;
import com.melralix.stub.Proxies;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.jsoup.nodes.Element;

public class NativeMozillaLibraryStandIn extends LinuxDomStandIn
{
  /** The engine's calls, made as NativeMozillaLibrary's callbacks. */
  static final Callbacks CALLBACKS = new Callbacks()
  {
    public boolean onLoadIntercept(Browser b, String url)
    {
      return NativeMozillaLibrary.onLoadIntercept(b.id, url);
    }

    public void onBeforeNavigate(Browser b, String url, byte[] postData, String headers)
    {
      NativeMozillaLibrary.onBeforeNavigate(b.id, url, "", postData == null ? null : new String(postData, StandardCharsets.UTF_8), headers);
    }

    public String onHttpHeaders(Browser b, String url, String headers)
    {
      return NativeMozillaLibrary.onHttpHeaders(b.id, url, headers);
    }

    public void onHttpResponse(Browser b, String url, int status, String statusText, String headers)
    {
      NativeMozillaLibrary.onHttpResponse(b.id, url, status, statusText, headers);
    }

    public void onProgressChange(Browser b, int current, int max)
    {
      NativeMozillaLibrary.onProgressChange(b.id, current, max);
    }

    public void onURLChange(Browser b, String url)
    {
      NativeMozillaLibrary.onURLChange(b.id, url);
    }

    public void onTitleChange(Browser b, String title)
    {
      NativeMozillaLibrary.onTitleChange(b.id, title);
    }

    /* The document is loaded, and with that its load has stopped. */
    public void onDocumentLoad(Browser b)
    {
      NativeMozillaLibrary.onDocumentLoad(b.id);
      NativeMozillaLibrary.onDocumentStop(b.id);
    }

    public void onDocumentStop(Browser b)
    {
      NativeMozillaLibrary.onDocumentStop(b.id);
    }

    public void onNetworkError(Browser b, String url, int code)
    {
      NativeMozillaLibrary.onNetworkError(b.id, code);
    }

    public void onOpenPDF(Browser b, String url, String path)
    {
      NativeMozillaLibrary.onOpenPDF(path);
    }

    public int onNewWindow(Browser b, String url)
    {
      return NativeMozillaLibrary.onNewWindow(b.id, 0);
    }

    public void onClose(Browser b)
    {
      NativeMozillaLibrary.onBrowserDestruction(b.id);
    }

    public void onWindowResize(Browser b, int width, int height)
    {
      NativeMozillaLibrary.onWindowResize(b.id, width, height);
    }

    public void onStatusChange(Browser b, String status)
    {
      NativeMozillaLibrary.onJavascriptStatusChange(b.id, status);
    }

    public void onProtocolOpen(Browser b, String url, int requestId)
    {
      NativeMozillaLibrary.onProtocolOpen(b.id, url, requestId, 0);
    }

    /* The project's prompt listeners answer it when one blocks the dialog (its button, and for a prompt its user name); else OK. */
    public String onPrompt(Browser b, int kind, String title, String text, String defaultValue)
    {
      String ok = defaultValue == null ? "" : defaultValue;
      PromptEvent e = NativeMozillaLibrary.createPromptEvent(b.id, kind, title, text);
      if (e == null || !NativeMozillaLibrary.onPromptDialog(b.id, e)) {
        return ok;
      }
      int button = e.getButtonResult();
      if (button == PromptEvent.BUTTON_CANCEL || button == PromptEvent.BUTTON_NO) {
        return null;
      }
      return kind == PROMPT && e.getUserName() != null ? e.getUserName() : ok;
    }

    public void onKey(Browser b, int kind, int modifiers, int keyCode, char keyChar)
    {
      if (kind == KEY_DOWN) {
        NativeMozillaLibrary.onKeyDown(b.id, modifiers, keyCode, keyChar);
      } else if (kind == KEY_UP) {
        NativeMozillaLibrary.onKeyUp(b.id, modifiers, keyCode, keyChar);
      } else {
        NativeMozillaLibrary.onKeyPress(b.id, modifiers, keyCode, keyChar);
      }
    }

    public void onScrollChange(Browser b, int x, int y)
    {
      NativeMozillaLibrary.onScrollChange(b.id, Dom.handle(b.document), x, y);
    }

    public void onClick(Browser b, Element element)
    {
      NativeMozillaLibrary.onClick(b.id, 0, 0, 0, Dom.handle(element));
    }

    public void onCheckBoxChange(Browser b, Element element, boolean checked)
    {
      NativeMozillaLibrary.onCheckBoxChange(b.id, checked ? 1 : 0, Dom.handle(element));
    }

    public void onRadioSelected(Browser b, Element element)
    {
      NativeMozillaLibrary.onRadioSelected(b.id, Dom.handle(element));
    }

    public void onButtonClicked(Browser b, Element element)
    {
      NativeMozillaLibrary.onButtonClicked(b.id, Dom.handle(element));
    }

    public void onInputTextChanged(Browser b, Element element)
    {
      NativeMozillaLibrary.onInputTextChanged(b.id, Dom.handle(element));
    }
  };

  private static Browser browser(int pointer)
  {
    return Engine.get(pointer);
  }

  /* The protocol bits of the project's ProxySetting, 1, 2, 4, 8, 16 (31: all of them), taken as http, ssl, ftp, gopher, socks. */
  private static final String[] PROXY_PROTOCOLS = { Proxies.HTTP, Proxies.SSL, Proxies.FTP, Proxies.GOPHER, Proxies.SOCKS };

  // setup and widgets

  public static void setMozPath(String path, boolean flag)
  {
  }

  public static void setEnvPath(String path)
  {
  }

  public static void initPaths()
  {
  }

  public static void killGtkWidget(int pointer)
  {
    Engine.destroy(pointer);
  }

  public static void processGtkEvents()
  {
  }

  public static int spawnTheBeast(MozillaBrowserCanvas canvas, boolean topLevel, boolean visible, String homeDirectory)
  {
    Browser b = Engine.create(CALLBACKS);
    if (canvas != null && canvas.getWidth() > 0 && canvas.getHeight() > 0)
    {
      b.width = canvas.getWidth();
      b.height = canvas.getHeight();
    }
    return b.id;
  }

  public static int spawnOffscreen()
  {
    return Engine.create(CALLBACKS).id;
  }

  public static void showWidget(int pointer)
  {
  }

  public static void reparentOffscreen(MozillaBrowserCanvas canvas, int pointer)
  {
  }

  public static void moveToOffscreen(int pointer)
  {
  }

  public static int getCanvasID(MozillaBrowserCanvas canvas, int pointer)
  {
    return pointer;
  }

  public static int getMozillaID(int pointer)
  {
    return pointer;
  }

  public static void putMozillaInCanvas(int pointer, int canvasId, int mozillaId)
  {
  }

  public static void showThePopup(MozillaBrowserCanvas canvas, int pointer, int width, int height)
  {
    resize(pointer, width, height);
  }

  public static void setFocus(int pointer, int flags)
  {
  }

  public static void resize(int pointer, int width, int height)
  {
    Browser b = browser(pointer);
    if (b != null && width > 0 && height > 0)
    {
      b.width = width;
      b.height = height;
    }
  }

  public static void blockMouseInput(int pointer)
  {
  }

  public static void setClipBounds(int pointer, int x, int y, int width, int height)
  {
  }

  public static void showAbout(int pointer)
  {
  }

  // keys

  /** An AWT key press forwarded to the page: key down, key press, key up. */
  public static void forwardKeyEvent(int pointer, int keyCode, int modifiers, long when, int keyChar)
  {
    Browser b = browser(pointer);
    if (b == null) {
      return;
    }
    b.key(Callbacks.KEY_DOWN, modifiers, keyCode, (char) keyChar);
    b.key(Callbacks.KEY_PRESS, modifiers, keyCode, (char) keyChar);
    b.key(Callbacks.KEY_UP, modifiers, keyCode, (char) keyChar);
  }

  /** A key sent to the focused element: key down, key press, key up, with the key's character (shift: upper case), none for a key of no character. */
  public static void sendKeyToFocused(int pointer, int keyCode, int modifiers)
  {
    char c = keyCode == 10 || keyCode == 13 ? '\n' : keyCode == 8 ? '\b' : " ,-./0123456789;=ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]".indexOf(keyCode) >= 0 ? (char) keyCode : (char) 0xffff;
    if (Character.isLetter(c)) {
      c = (modifiers & 1) != 0 ? Character.toUpperCase(c) : Character.toLowerCase(c);
    }
    forwardKeyEvent(pointer, keyCode, modifiers, System.currentTimeMillis(), c);
  }

  // loads

  public static void loadURL(int pointer, String url)
  {
    Browser b = browser(pointer);
    if (b != null) {
      b.load(url);
    }
  }

  public static void stopLoad(int pointer)
  {
    Browser b = browser(pointer);
    if (b != null) {
      b.stop();
    }
  }

  public static boolean canGoBack(int pointer)
  {
    Browser b = browser(pointer);
    return b != null && b.canGoBack();
  }

  public static boolean canGoForward(int pointer)
  {
    Browser b = browser(pointer);
    return b != null && b.canGoForward();
  }

  public static void goBack(int pointer)
  {
    Browser b = browser(pointer);
    if (b != null) {
      b.back();
    }
  }

  public static void goForward(int pointer)
  {
    Browser b = browser(pointer);
    if (b != null) {
      b.forward();
    }
  }

  public static void reload(int pointer, int flags)
  {
    Browser b = browser(pointer);
    if (b != null) {
      b.reload();
    }
  }

  public static String getTitle(int pointer)
  {
    Browser b = browser(pointer);
    return b == null ? "" : b.title;
  }

  public static String getURL(int pointer)
  {
    Browser b = browser(pointer);
    return b == null ? "" : b.url;
  }

  public static void loadHTML(int pointer, String html, String baseUrl, String mimeType)
  {
    Browser b = browser(pointer);
    if (b != null) {
      b.loadHTML(html, baseUrl);
    }
  }

  /** A load with header lines (postHeader and context) and post data: no data is a GET. */
  public static void loadURLWithPost(int pointer, int referContext, String url, byte[] postData, String postHeader, String context)
  {
    Browser b = browser(pointer);
    if (b == null) {
      return;
    }
    String headers = (postHeader == null ? "" : postHeader) + "\r\n" + (context == null ? "" : context);
    if (postData == null || postData.length == 0) {
      b.load(url, headers);
    } else {
      b.post(url, postData, null, headers);
    }
  }

  public static void insertHTML(int pointer, String html)
  {
    Browser b = browser(pointer);
    if (b != null) {
      b.insertHTML(html);
    }
  }

  public static int getTransactionID(int pointer)
  {
    Browser b = browser(pointer);
    return b == null ? 0 : b.transaction;
  }

  /** The HTML of the document of a handle (or of the browser's page). */
  public static String getPageSource(int pointer, int document)
  {
    Object doc = Dom.object(document);
    if (doc instanceof org.jsoup.nodes.Document) {
      return ((org.jsoup.nodes.Document) doc).outerHtml();
    }
    Browser b = browser(pointer);
    return b == null ? "" : b.source();
  }

  public static void saveToFile(int pointer, String fileName, String dataPath, boolean launch)
  {
    Browser b = browser(pointer);
    if (b == null || fileName == null) {
      return;
    }
    try
    {
      b.save(new File(fileName));
    }
    catch (IOException e)
    {
      System.err.println("stand-in: not saved: " + e);
    }
  }

  // registered protocols

  public static void registerProtocol(int pointer, String scheme)
  {
    Browser b = browser(pointer);
    if (b != null && scheme != null) {
      b.protocols.add(scheme.toLowerCase(Locale.ROOT));
    }
  }

  public static void protocolOnStart(int pointer, int stream, String contentType)
  {
    Browser b = browser(pointer);
    if (b != null) {
      b.protocolStart(stream, contentType);
    }
  }

  public static void protocolOnStop(int pointer, int stream, int status)
  {
    Browser b = browser(pointer);
    if (b != null) {
      b.protocolStop(stream, status);
    }
  }

  public static void protocolOnData(int pointer, int stream, byte[] data)
  {
    Browser b = browser(pointer);
    if (b != null) {
      b.protocolData(stream, data);
    }
  }

  // cookies

  /* A site name ("host" or a URL) as a URL. */
  private static String site(String site)
  {
    if (site == null) {
      return "http://localhost/";
    }
    return site.indexOf("://") > 0 || site.startsWith("file:") ? site : "http://" + site + (site.indexOf('/') < 0 ? "/" : "");
  }

  public static String getCookie(String site)
  {
    return Engine.COOKIES.get(site(site));
  }

  public static void setCookie(String site, String cookie)
  {
    Engine.COOKIES.set(site(site), cookie);
  }

  public static void setCookieMode(int mode)
  {
    Engine.COOKIES.mode = mode;
  }

  public static int getCookieMode()
  {
    return Engine.COOKIES.mode;
  }

  public static void deleteAllCookies()
  {
    Engine.COOKIES.deleteAll();
  }

  // proxy

  public static int setProxySettings(String host, int port, int protocol)
  {
    for (int i = 0; i < PROXY_PROTOCOLS.length; i++)
    {
      if ((protocol & (1 << i)) != 0) {
        Engine.PROXIES.set(PROXY_PROTOCOLS[i], host, port);
      }
    }
    return 0;
  }

  /** 1: the protocols' servers, 2: the auto-configuration script, else direct. */
  public static int useProxy(int mode)
  {
    Engine.PROXIES.type = mode == 1 ? Proxies.MANUAL : mode == 2 ? Proxies.AUTO : Proxies.DIRECT;
    return 0;
  }

  public static int autoconfigureProxy(String url)
  {
    Engine.PROXIES.autoConfigUrl = url == null ? "" : url;
    Engine.PROXIES.type = Proxies.AUTO;
    return 0;
  }

  public static int setProxyBypasses(String bypasses)
  {
    Engine.PROXIES.bypasses = bypasses == null ? "" : bypasses;
    return 0;
  }

  public static String getProxyBypasses()
  {
    return Engine.PROXIES.bypasses;
  }

  public static void setProxyAuth(int pointer, String user, String password)
  {
    Engine.PROXIES.user = user;
    Engine.PROXIES.password = password;
  }

  // find, editing, clipboard, selection

  /** Finds text from the selection on: findBw backwards, findDl whole words only, wrapFind from the other end; 1 when found. */
  public static int findInPage(int pointer, String text, boolean findBw, boolean findDl, boolean wrapFind, boolean highLight)
  {
    Browser b = browser(pointer);
    return b != null && b.find(text, false, findBw, wrapFind, findDl) ? 1 : 0;
  }

  public static void switchEditingMode(int pointer, boolean edit)
  {
    Browser b = browser(pointer);
    if (b != null) {
      b.editing = edit;
    }
  }

  public static void copy(int pointer)
  {
    Browser b = browser(pointer);
    if (b != null) {
      b.copy();
    }
  }

  public static void cut(int pointer)
  {
    Browser b = browser(pointer);
    if (b != null) {
      b.cut();
    }
  }

  public static void paste(int pointer)
  {
    Browser b = browser(pointer);
    if (b != null) {
      b.paste();
    }
  }

  public static void selectAll(int pointer)
  {
    Browser b = browser(pointer);
    if (b != null) {
      b.selectAll();
    }
  }

  public static String getSelectedText(int pointer)
  {
    Browser b = browser(pointer);
    return b == null ? "" : b.selectedText();
  }

  // scripts

  public static void setJavascriptEnabled(boolean enabled)
  {
    Engine.javascriptEnabled = enabled;
  }

  public static void executeScript(int pointer, String script)
  {
    Browser b = browser(pointer);
    if (b != null) {
      b.eval(script);
    }
  }

  public static String executeScriptWithResult(int pointer, String script)
  {
    Browser b = browser(pointer);
    return b == null ? "" : b.evalToString(script);
  }

  // images and printing

  public static void print(int pointer, int promptUser)
  {
  }

  /* Writes an image in the format of the file's extension (png when it has none ImageIO writes). */
  private static boolean write(BufferedImage image, String fileName)
  {
    String name = fileName.toLowerCase(Locale.ROOT);
    String format = name.substring(name.lastIndexOf('.') + 1);
    try
    {
      return ImageIO.write(image, ImageIO.getImageWritersBySuffix(format).hasNext() ? format : "png", new File(fileName));
    }
    catch (IOException e)
    {
      System.err.println("stand-in: image not written: " + e);
      return false;
    }
  }

  public static int savePageToBitmapImage(String fileName, boolean saveCurrentSiteOnly, int pointer)
  {
    Browser b = browser(pointer);
    return b != null && fileName != null && write(b.image(), fileName) ? 1 : 0;
  }

  public static BufferedImage savePageToBufferedImage(int pointer, boolean entirePage)
  {
    Browser b = browser(pointer);
    if (b == null) {
      return null;
    }
    return entirePage ? Browser.blank(b.pageWidth(), b.pageHeight()) : b.image();
  }

  /** Loads a URL into a browser of its own and writes its image to a file. */
  public static void generateWebPageImageOffscreen(String url, String fileName)
  {
    Browser b = Engine.create(CALLBACKS);
    try
    {
      b.load(url);
      if (fileName != null) {
        write(b.image(), fileName);
      }
    }
    finally
    {
      Engine.destroy(b.id);
    }
  }

  public static void makeImageUrl(int pointer, int key, BufferedImage image)
  {
  }

  // scrolling, size and zoom

  public static int getScrollBarTotalHeight(int pointer)
  {
    Browser b = browser(pointer);
    return b == null ? 0 : b.pageHeight();
  }

  public static int getScrollBarCurrentHeight(int pointer)
  {
    Browser b = browser(pointer);
    return b == null ? 0 : b.height;
  }

  public static int getScrollBarYPos(int pointer)
  {
    Browser b = browser(pointer);
    return b == null ? 0 : b.scrollY;
  }

  public static void scrollToY(int pointer, int y)
  {
    Browser b = browser(pointer);
    if (b != null) {
      b.scrollTo(b.scrollX, y);
    }
  }

  public static void setShowScrollBars(int pointer, boolean show)
  {
    Browser b = browser(pointer);
    if (b != null) {
      b.scrollBarsShown = show;
    }
  }

  public static int getScrollBarTotalWidth(int pointer)
  {
    Browser b = browser(pointer);
    return b == null ? 0 : b.pageWidth();
  }

  public static int getScrollBarCurrentWidth(int pointer)
  {
    Browser b = browser(pointer);
    return b == null ? 0 : b.width;
  }

  public static int getScrollBarXPos(int pointer)
  {
    Browser b = browser(pointer);
    return b == null ? 0 : b.scrollX;
  }

  public static void scrollToX(int pointer, int x)
  {
    Browser b = browser(pointer);
    if (b != null) {
      b.scrollTo(x, b.scrollY);
    }
  }

  /** Zooms the text in (step 1) or out (step -1) by 10 percent, between 30 and 300 percent. */
  public static void textZoom(int pointer, int step)
  {
    Browser b = browser(pointer);
    if (b != null) {
      b.zoom = Math.max(30, Math.min(300, b.zoom + 10 * step));
    }
  }

  // preferences

  /** No dialog is shown: nothing to switch. */
  public static void setHttpsDialog(boolean show)
  {
  }

  public static int setPrefProperty(String name, boolean value)
  {
    Engine.PREFS.set(name, value);
    return 0;
  }

  public static int setPrefProperty(String name, int value)
  {
    Engine.PREFS.set(name, value);
    return 0;
  }

  public static int setPrefProperty(String name, String value)
  {
    Engine.PREFS.set(name, value);
    return 0;
  }

  /** A string preference, "" when unset. */
  public static String getStringPref(String name)
  {
    String v = Engine.PREFS.getString(name);
    return v == null ? "" : v;
  }

  /** An integer preference, 0 when unset. */
  public static int getIntPref(String name)
  {
    Integer v = Engine.PREFS.getInt(name);
    return v == null ? 0 : v;
  }

  /** A boolean preference: 1 true, 0 false, -1 unset. */
  public static int getBoolPref(String name)
  {
    Boolean v = Engine.PREFS.getBool(name);
    return v == null ? -1 : v ? 1 : 0;
  }

  // licence

  /** The licence check: every name and key is refused, and the Registration frame opens. */
  public static void setRegistration(String name, String key)
  {
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        Registration.annoyThePoorOldUser();
      }
    });
  }
}
