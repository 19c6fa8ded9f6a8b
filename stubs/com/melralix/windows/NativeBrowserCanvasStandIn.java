/*
 * Stand-in for the native browser library (not a rebuilt browser): the natives of
 * com.melralix.windows.NativeBrowserCanvas (IE and Mozilla on Windows), bound by the stand-in
 * agent, over the plain engine of com.melralix.stub. Each canvas holds one engine browser, whose
 * id is its pointer; the engine's calls go to the canvas's own callbacks (onURLChange, ...). The
 * DOM natives and the ones that take a pointer are the Linux stand-in's (this class extends it),
 * since the engine and its DOM handles are the same. IE's OLE commands: select all, copy, cut,
 * paste, delete, undo, redo and clear selection act on the page; the dialogs do nothing.
 */
package com.melralix.windows;

import com.melralix.ProxySetting;
import com.melralix.ScrollBarInfo;
import com.melralix.event.PromptEvent;
import com.melralix.linux.NativeMozillaLibraryStandIn;
import com.melralix.stub.Browser;
import com.melralix.stub.Callbacks;
import com.melralix.stub.Dom;
import com.melralix.stub.Engine;
import com.melralix.stub.Proxies;

import java.awt.event.FocusEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

public class NativeBrowserCanvasStandIn extends NativeMozillaLibraryStandIn
{
  /** The canvas of each browser id. */
  static final Map<Integer, NativeBrowserCanvas> CANVASES = new ConcurrentHashMap<>();

  /** The library's switches for all browsers. */
  static volatile boolean postInterception, mouseBlocked, keyboardAllowed = true;
  static final Set<Integer> BLOCKED_KEYS = ConcurrentHashMap.newKeySet();

  /** The engine's calls, made as the canvas's callbacks. */
  static final Callbacks CALLBACKS = new Callbacks()
  {
    public boolean onLoadIntercept(Browser b, String url)
    {
      NativeBrowserCanvas c = CANVASES.get(b.id);
      return c != null && c.onLoadIntercept(url);
    }

    public void onBeforeNavigate(Browser b, String url, byte[] postData, String headers)
    {
      NativeBrowserCanvas c = CANVASES.get(b.id);
      if (c != null) {
        c.onBeforeNavigate(url, postData, headers);
      }
    }

    public void onHttpResponse(Browser b, String url, int status, String statusText, String headers)
    {
      NativeBrowserCanvas c = CANVASES.get(b.id);
      if (c != null) {
        c.onHttpResponse(url, status, statusText, headers);
      }
    }

    public void onProgressChange(Browser b, int current, int max)
    {
      NativeBrowserCanvas c = CANVASES.get(b.id);
      if (c != null) {
        c.onProgressChange(current, max);
      }
    }

    public void onURLChange(Browser b, String url)
    {
      NativeBrowserCanvas c = CANVASES.get(b.id);
      if (c != null) {
        c.onURLChange(url);
      }
    }

    public void onTitleChange(Browser b, String title)
    {
      NativeBrowserCanvas c = CANVASES.get(b.id);
      if (c != null) {
        c.onTitleChange(title);
      }
    }

    public void onDocumentLoad(Browser b)
    {
      NativeBrowserCanvas c = CANVASES.get(b.id);
      if (c != null) {
        c.onDocumentLoad();
      }
    }

    public void onNetworkError(Browser b, String url, int code)
    {
      NativeBrowserCanvas c = CANVASES.get(b.id);
      if (c != null) {
        c.onNetworkError(code);
      }
    }

    /* The library makes the new window's browser, then asks the canvas (which may refuse it). */
    public int onNewWindow(Browser b, String url)
    {
      NativeBrowserCanvas c = CANVASES.get(b.id);
      if (c == null) {
        return 0;
      }
      Browser child = Engine.create(this);
      if (!c.onNewWindow(child.id, child.width, child.height, url))
      {
        Engine.destroy(child.id);
        return 0;
      }
      return child.id;
    }

    public void onClose(Browser b)
    {
      NativeBrowserCanvas c = CANVASES.get(b.id);
      if (c != null) {
        c.onWindowDestroy();
      }
    }

    public void onWindowResize(Browser b, int width, int height)
    {
      NativeBrowserCanvas c = CANVASES.get(b.id);
      if (c != null) {
        c.onWindowResize(width, height);
      }
    }

    public void onStatusChange(Browser b, String status)
    {
      NativeBrowserCanvas c = CANVASES.get(b.id);
      if (c != null) {
        c.onStatusChange(status);
      }
    }

    public void onProtocolOpen(Browser b, String url, int requestId)
    {
      NativeBrowserCanvas c = CANVASES.get(b.id);
      if (c != null) {
        c.onProtocolOpen(url, requestId);
      }
    }

    public void onScrollChange(Browser b, int x, int y)
    {
      NativeBrowserCanvas c = CANVASES.get(b.id);
      if (c != null) {
        c.onScrollChange(Dom.handle(b.document), x, y);
      }
    }

    /* The canvas's prompt listeners answer it when one blocks the dialog (its button, and for a prompt its user name); else OK. */
    public String onPrompt(Browser b, int kind, String title, String text, String defaultValue)
    {
      NativeBrowserCanvas c = CANVASES.get(b.id);
      String ok = defaultValue == null ? "" : defaultValue;
      PromptEvent e = c == null ? null : new PromptEvent(c, kind, title, text);
      if (e == null || !c.onPromptDialog(e)) {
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
      NativeBrowserCanvas c = CANVASES.get(b.id);
      if (c != null) {
        c.onKey(kind, modifiers, keyCode, keyChar);
      }
    }

    public void onClick(Browser b, Element element)
    {
      NativeBrowserCanvas c = CANVASES.get(b.id);
      if (c != null) {
        c.onClick(Dom.handle(element));
      }
    }

    public void onCheckBoxChange(Browser b, Element element, boolean checked)
    {
      NativeBrowserCanvas c = CANVASES.get(b.id);
      if (c != null) {
        c.onCheckBoxChange(checked, Dom.handle(element));
      }
    }

    public void onRadioSelected(Browser b, Element element)
    {
      NativeBrowserCanvas c = CANVASES.get(b.id);
      if (c != null) {
        c.onRadioSelected(Dom.handle(element));
      }
    }

    public void onButtonClicked(Browser b, Element element)
    {
      NativeBrowserCanvas c = CANVASES.get(b.id);
      if (c != null) {
        c.onButtonClicked(Dom.handle(element));
      }
    }

    public void onInputTextChanged(Browser b, Element element)
    {
      NativeBrowserCanvas c = CANVASES.get(b.id);
      if (c != null) {
        c.onInputTextChanged(Dom.handle(element));
      }
    }
  };

  private static Browser browser(NativeBrowserCanvas c)
  {
    return Engine.get(c.nativePtr);
  }

  // the library's setup

  /** The licence check: the name and key are refused (nothing is registered). */
  public static void initPaths(String javaClasspath, String mozPath, String userName, String licenseKey)
  {
  }

  public static void initPathsWithProfile(String javaClasspath, String mozPath, String userName, String licenseKey, String profilePath)
  {
  }

  public static String getIEVersion()
  {
    return "";
  }

  /** newstate false blocks the key's code from the page, true lets it through again. */
  public static void setKeyCodeState(int keyCode, int addKeyCode, boolean newstate)
  {
    if (newstate) {
      BLOCKED_KEYS.remove(keyCode);
    } else {
      BLOCKED_KEYS.add(keyCode);
    }
  }

  public static void setPOSTInterception(boolean b)
  {
    postInterception = b;
  }

  public static boolean getPOSTinterception()
  {
    return postInterception;
  }

  /** Recorded only: the stand-in has no mouse input. */
  public static void blockMouseInput(boolean input)
  {
    mouseBlocked = input;
  }

  public static void setAllowKeyboardInput(boolean b)
  {
    keyboardAllowed = b;
  }

  public static boolean getAllowKeyboardInput()
  {
    return keyboardAllowed;
  }

  // a canvas's browser

  public static int create(NativeBrowserCanvas c, String browserType, int newWindow)
  {
    int id = newWindow != 0 && Engine.get(newWindow) != null ? newWindow : Engine.create(CALLBACKS).id;
    CANVASES.put(id, c);
    return id;
  }

  public static void destroy(NativeBrowserCanvas c)
  {
    CANVASES.remove(c.nativePtr);
    Engine.destroy(c.nativePtr);
  }

  public static String getCompanyName(NativeBrowserCanvas c)
  {
    return "";
  }

  public static String getProductName(NativeBrowserCanvas c)
  {
    return "";
  }

  public static String getMelraLixVersion(NativeBrowserCanvas c)
  {
    return "";
  }

  public static String getMozillaVersion(NativeBrowserCanvas c)
  {
    return "";
  }

  /** The licence check: every name and key is refused. */
  public static void setLicense(NativeBrowserCanvas c, String companyName, String serialNumber)
  {
  }

  /** IE's OLE commands (ExecWB): 11 cut, 12 copy, 13 paste, 15 undo, 16 redo, 17 select all, 18 clear selection, 33 delete; others do nothing. */
  public static void execCommand(NativeBrowserCanvas c, int command, int option)
  {
    Browser b = browser(c);
    if (b == null) {
      return;
    }
    switch (command)
    {
    case 11:
      b.cut();
      break;
    case 12:
      b.copy();
      break;
    case 13:
      b.paste();
      break;
    case 15:
      b.undo();
      break;
    case 16:
      b.redo();
      break;
    case 17:
      b.selectAll();
      break;
    case 18:
      b.selection = null;
      break;
    case 33:
      b.edit();
      b.deleteSelection();
      break;
    }
  }

  public static void focusGained(NativeBrowserCanvas c, FocusEvent e)
  {
  }

  public static void focusLost(NativeBrowserCanvas c, FocusEvent e)
  {
  }

  // navigation and content

  public static void loadURL(NativeBrowserCanvas c, String url)
  {
    loadURL(c.nativePtr, url);
  }

  public static void loadURL(NativeBrowserCanvas c, int referContext, String url, byte[] postData, String postHeader, String context)
  {
    loadURLWithPost(c.nativePtr, referContext, url, postData, postHeader, context);
  }

  public static void stopLoad(NativeBrowserCanvas c)
  {
    stopLoad(c.nativePtr);
  }

  public static boolean canGoBack(NativeBrowserCanvas c)
  {
    return canGoBack(c.nativePtr);
  }

  public static boolean canGoForward(NativeBrowserCanvas c)
  {
    return canGoForward(c.nativePtr);
  }

  public static void goBack(NativeBrowserCanvas c)
  {
    goBack(c.nativePtr);
  }

  public static void goForward(NativeBrowserCanvas c)
  {
    goForward(c.nativePtr);
  }

  public static void refresh(NativeBrowserCanvas c)
  {
    reload(c.nativePtr, 0);
  }

  public static void reload(NativeBrowserCanvas c)
  {
    reload(c.nativePtr, 0);
  }

  public static String getTitle(NativeBrowserCanvas c)
  {
    return getTitle(c.nativePtr);
  }

  public static String getURL(NativeBrowserCanvas c)
  {
    return getURL(c.nativePtr);
  }

  public static void loadHTML(NativeBrowserCanvas c, String html, String baseURL)
  {
    loadHTML(c.nativePtr, html, baseURL, null);
  }

  public static void saveToFile(NativeBrowserCanvas c, String fileName)
  {
    saveToFile(c.nativePtr, fileName, null, false);
  }

  // editing, selection and find

  public static void copy(NativeBrowserCanvas c)
  {
    copy(c.nativePtr);
  }

  public static void cut(NativeBrowserCanvas c)
  {
    cut(c.nativePtr);
  }

  public static void paste(NativeBrowserCanvas c)
  {
    paste(c.nativePtr);
  }

  public static void selectAll(NativeBrowserCanvas c)
  {
    selectAll(c.nativePtr);
  }

  public static void setHTMLEditingMode(NativeBrowserCanvas c, boolean edit)
  {
    switchEditingMode(c.nativePtr, edit);
  }

  public static boolean getHTMLEditingMode(NativeBrowserCanvas c)
  {
    Browser b = browser(c);
    return b != null && b.editing;
  }

  public static boolean findInPage(NativeBrowserCanvas c, String text, boolean findBw, boolean findDl, boolean wrapFind, boolean highLight)
  {
    return findInPage(c.nativePtr, text, findBw, findDl, wrapFind, highLight) == 1;
  }

  /** A key sent to the focused element, unless keyboard input is off or its code is blocked. */
  public static void sendKeyPressToElement(NativeBrowserCanvas c, int keyCode, int modifiers)
  {
    if (keyboardAllowed && !BLOCKED_KEYS.contains(keyCode)) {
      sendKeyToFocused(c.nativePtr, keyCode, modifiers);
    }
  }

  // scripts

  public static void executeScript(NativeBrowserCanvas c, String script)
  {
    executeScript(c.nativePtr, script);
  }

  public static String executeScriptWithReturn(NativeBrowserCanvas c, String script)
  {
    return executeScriptWithResult(c.nativePtr, script);
  }

  // preferences, cookies and proxy

  public static void setPrefProperty(NativeBrowserCanvas c, String name, boolean value)
  {
    setPrefProperty(name, value);
  }

  public static void setPrefProperty(NativeBrowserCanvas c, String name, int value)
  {
    setPrefProperty(name, value);
  }

  public static void setPrefProperty(NativeBrowserCanvas c, String name, String value)
  {
    setPrefProperty(name, value);
  }

  public static int getIntPrefProperty(NativeBrowserCanvas c, String name)
  {
    return getIntPref(name);
  }

  public static boolean getBoolPrefProperty(NativeBrowserCanvas c, String name)
  {
    return getBoolPref(name) == 1;
  }

  public static void setCookieMode(NativeBrowserCanvas c, int mode)
  {
    setCookieMode(mode);
  }

  public static int getCookieMode(NativeBrowserCanvas c)
  {
    return getCookieMode();
  }

  public static String getCookie(NativeBrowserCanvas c, String site)
  {
    return getCookie(site);
  }

  public static void setCookie(NativeBrowserCanvas c, String site, String cookie)
  {
    setCookie(site, cookie);
  }

  public static void disableProxy(NativeBrowserCanvas c)
  {
    useProxy(0);
  }

  public static boolean isProxyEnabled(NativeBrowserCanvas c)
  {
    return Engine.PROXIES.type != Proxies.DIRECT;
  }

  /* The protocol bits of ProxySetting: 1 http, 2 ssl, 4 ftp, 8 gopher, 16 socks (31: all, taken as http). */
  private static String protocol(int bits)
  {
    String[] names = { Proxies.HTTP, Proxies.SSL, Proxies.FTP, Proxies.GOPHER, Proxies.SOCKS };
    for (int i = 0; i < names.length; i++)
    {
      if ((bits & (1 << i)) != 0) {
        return names[i];
      }
    }
    return Proxies.HTTP;
  }

  public static ProxySetting getProxyProtocol(NativeBrowserCanvas c, int protoType)
  {
    ProxySetting s = new ProxySetting();
    s.setProtocol(protoType);
    String host = Engine.PROXIES.host(protocol(protoType));
    s.setHost(host == null ? "" : host);
    s.setPort(Engine.PROXIES.port(protocol(protoType)));
    return s;
  }

  /** Sets the protocol's server and uses it, as Windows' proxy settings do. */
  public static void setProxyProtocol(NativeBrowserCanvas c, ProxySetting setting)
  {
    setProxySettings(setting.getHost(), setting.getPort(), setting.getProtocol());
    useProxy(1);
  }

  public static String getProxyBypasses(NativeBrowserCanvas c)
  {
    return getProxyBypasses();
  }

  public static void setProxyBypasses(NativeBrowserCanvas c, String bypasses)
  {
    setProxyBypasses(bypasses);
  }

  public static void autoconfigureProxy(NativeBrowserCanvas c, String url)
  {
    autoconfigureProxy(url);
  }

  public static void setProxyAuthentication(NativeBrowserCanvas c, String user, String password)
  {
    setProxyAuth(c.nativePtr, user, password);
  }

  // images, printing and scrolling

  public static int savePageToBitmapImage(NativeBrowserCanvas c, String fileName, boolean saveCurrentSiteOnly)
  {
    return savePageToBitmapImage(fileName, saveCurrentSiteOnly, c.nativePtr);
  }

  public static BufferedImage saveToBufferedImage(NativeBrowserCanvas c, boolean entirePage)
  {
    return savePageToBufferedImage(c.nativePtr, entirePage);
  }

  /** A data: URL of the image as PNG. */
  public static String makeImageUrl(NativeBrowserCanvas c, BufferedImage image)
  {
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    try
    {
      ImageIO.write(image, "png", png);
    }
    catch (IOException e)
    {
      return "";
    }
    return "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray());
  }

  public static void print(NativeBrowserCanvas c, int promptUser)
  {
  }

  public static void showAboutBox(NativeBrowserCanvas c)
  {
  }

  public static ScrollBarInfo getScrollBarInfo(NativeBrowserCanvas c)
  {
    int p = c.nativePtr;
    return new ScrollBarInfo(getScrollBarTotalHeight(p), getScrollBarCurrentHeight(p), getScrollBarYPos(p),
        getScrollBarTotalWidth(p), getScrollBarCurrentWidth(p), getScrollBarXPos(p));
  }

  public static void scrollToX(NativeBrowserCanvas c, int x)
  {
    scrollToX(c.nativePtr, x);
  }

  public static void scrollToY(NativeBrowserCanvas c, int y)
  {
    scrollToY(c.nativePtr, y);
  }

  public static void showScrollBars(NativeBrowserCanvas c, boolean show)
  {
    setShowScrollBars(c.nativePtr, show);
  }

  // registered protocols

  public static void registerProtocol(NativeBrowserCanvas c, String scheme)
  {
    registerProtocol(c.nativePtr, scheme);
  }

  public static void protocolOnStartRequest(NativeBrowserCanvas c, int requestId, String contentType)
  {
    protocolOnStart(c.nativePtr, requestId, contentType);
  }

  public static void protocolOnStopRequest(NativeBrowserCanvas c, int status, int requestId)
  {
    protocolOnStop(c.nativePtr, requestId, status);
  }

  public static void protocolOnDataAvailable(NativeBrowserCanvas c, byte[] data, int requestId)
  {
    protocolOnData(c.nativePtr, requestId, data);
  }

  // the DOM natives that IE has beyond the Linux ones

  /** A document property by its DOM name; "" for one the stand-in does not keep. */
  public static String getDocProperty(int document, String name)
  {
    Document d = Dom.document(document);
    Browser b = d == null ? null : Dom.browserOf(d);
    if (d == null) {
      return "";
    }
    switch (name)
    {
    // readyState is always complete in this stub, whereas IE's document.readyState also reports
    // loading and interactive while the page is loading.
    case "readyState":
      return "complete";
    case "mimeType":
      return b == null ? "" : b.contentType;
    case "charset":
      return Dom.charset(d);
    case "defaultCharset":
      return b == null ? "" : b.charset;
    case "designMode":
      return b != null && b.editing ? "On" : "Off";
    case "domain":
      return Dom.domain(d);
    case "URL":
      return Dom.url(d);
    // fileSize counts the characters of the document as serialized here, whereas IE gives the size
    // of the loaded file in bytes.
    case "fileSize":
      return String.valueOf(d.outerHtml().length());
    // All three names give the same Dom.lastModified value in this stub, whereas IE reports the
    // file's creation date for fileCreatedDate separately from its update date.
    case "lastModified":
    case "fileUpdatedDate":
    case "fileCreatedDate":
      return Dom.lastModified(d);
    case "protocol":
      return Dom.location(d).protocol();
    case "nameProp":
      return Dom.title(d);
    case "expando":
      return "true";
    }
    return "";
  }

  /** Sets designMode (editing), URL (a load) or charset; other properties are not kept. */
  public static void putDocProperty(int document, String name, String value)
  {
    Document d = Dom.document(document);
    Browser b = d == null ? null : Dom.browserOf(d);
    if (b == null) {
      return;
    }
    if (name.equals("designMode")) {
      b.editing = "on".equalsIgnoreCase(value);
    } else if (name.equals("URL")) {
      b.load(value);
    } else if (name.equals("charset") || name.equals("defaultCharset")) {
      b.charset = value;
    }
  }

  /** The commands of the engine's execCommand are supported and enabled; no state, text or help. */
  public static String docCommand(int document, String method, String command)
  {
    String c = command == null ? "" : command.toLowerCase(Locale.ROOT);
    boolean known = Set.of("selectall", "inserthtml", "delete", "bold", "italic", "underline").contains(c);
    if (method.equals("queryCommandSupported") || method.equals("queryCommandEnabled")) {
      return String.valueOf(known);
    }
    return method.startsWith("queryCommandText") || method.startsWith("queryCommandValue") ? "" : "false";
  }

  public static int getStyleSheetCount(int document)
  {
    Document d = Dom.document(document);
    return d == null ? 0 : d.select("style, link[rel=stylesheet]").size();
  }

  /** The attributes as name="value". */
  public static String[] getElementAttributes(int element)
  {
    Element e = Dom.element(element);
    return e == null ? new String[0] : e.attributes().asList().stream().map(a -> a.html()).toArray(String[]::new);
  }

  /** innerText and outerText (the text), language, isTextEdit (body, input, textarea, button). */
  public static String getElementProperty(int element, String name)
  {
    Node n = Dom.node(element);
    if (n == null) {
      return "";
    }
    if (name.equals("language")) {
      return Dom.attribute(n, "language");
    }
    if (name.equals("isTextEdit")) {
      return String.valueOf(Set.of("body", "input", "textarea", "button").contains(Dom.tagName(n).toLowerCase(Locale.ROOT)));
    }
    return Dom.text(n);
  }

  /** innerText sets the text, outerText replaces the element with the text, language sets the attribute. */
  public static void putElementProperty(int element, String name, String value)
  {
    Element e = Dom.element(element);
    if (e == null) {
      return;
    }
    if (name.equals("innerText")) {
      e.text(value);
    } else if (name.equals("outerText")) {
      e.replaceWith(new TextNode(value));
    } else if (name.equals("language")) {
      e.attr("language", value);
    }
  }
}
