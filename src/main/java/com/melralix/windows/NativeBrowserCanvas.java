/*
 * Binds one AWT canvas to one native browser created in the constructor, and keeps host-side
 * settings, blocked URLs, document wrappers, history and listener lists. Public methods mostly
 * forward to instance natives acting on that browser. The static natives take raw document,
 * element, collection and range pointers and serve Document, Element, ElementCollection and Range.
 * The package-private on... methods build an event, propagate it to the matching listener list,
 * and some return a boolean that decides whether the browser goes on. Since nativePtr is set by
 * create, calls that use it only make sense after construction and before destroyNative.
 */
package com.melralix.windows;

import com.melralix.History;
import com.melralix.IBrowserCanvas;
import com.melralix.ProxySetting;
import com.melralix.ScrollBarInfo;
import com.melralix.dom.IDocument;
import com.melralix.event.BrowserEvent;
import com.melralix.event.BrowserListener;
import com.melralix.event.DOMEvent;
import com.melralix.event.DOMListener;
import com.melralix.event.HistoryListener;
import com.melralix.event.JavascriptEvent;
import com.melralix.event.JavascriptListener;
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
import com.melralix.event.ScrollEvent;
import com.melralix.event.WindowEvent;
import com.melralix.event.WindowListener;
import com.melralix.event.internal.ProtocolManager;

import java.awt.Canvas;
import java.awt.event.FocusEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Vector;

/**
 * The canvas that holds a native browser (Internet Explorer or Mozilla). Its calls into the
 * browser are the natives of the browser library, which calls back the on... methods below.
 */
public abstract class NativeBrowserCanvas extends Canvas implements IBrowserCanvas {

  static int B;

  static {
    // The library is loaded when the class is first initialized, so it is present before any
    // native here can run.
    BrowserFactory.loadWRLibrary();
  }

  protected String browserType;
  /**
   * Pointer returned by create; passed to the static natives that need the browser, and zeroed by
   * destroyNative.
   */
  protected int nativePtr;
  protected boolean enableCache = true;
  protected boolean javaScriptEnabled = true;
  /**
   * popupsOn is the one flag in this group that the callbacks read: onNewWindow refuses new
   * windows while it is false.
   */
  protected boolean popupsOn = true;
  protected boolean showScrollBars = true;
  protected boolean showSecurity = true;
  protected boolean contextMenu = true;
  protected boolean popupParentWindow = false;
  protected boolean statusBar = false;
  protected boolean debugMessages = false;
  /**
   * Set by onBeforeNavigate only while POST interception is on; it keeps the last POST body and is
   * not cleared here.
   */
  protected byte[] postData;
  /**
   * URLs that onLoadIntercept blocks before any listener sees them, matched by exact string
   * equality.
   */
  protected Vector blockedURLs = new Vector();
  /**
   * Document wrappers, added by their own constructors, searched by onScrollChange and emptied on
   * each document load.
   */
  protected Vector documents = new Vector();
  protected History browseHistory = new History();
  protected BrowserManager browserListeners = new BrowserManager();
  protected NetworkManager networkListeners = new NetworkManager();
  protected JavascriptManager javascriptListeners = new JavascriptManager();
  protected MouseManager mouseListeners = new MouseManager();
  protected KeyManager keyListeners = new KeyManager();
  protected DOMManager domListeners = new DOMManager();
  protected PromptManager promptListeners = new PromptManager();
  protected WindowManager windowListeners = new WindowManager();
  protected ProtocolManager protocolManager = new ProtocolManager();

  public NativeBrowserCanvas(String browserType) {
    this(browserType, 0);
  }

  /**
   * create runs before the listeners are added, so nativePtr is set by the time
   * CanvasLayoutListener first resizes. The HistoryListener built on browseHistory is registered
   * as a browser listener of every canvas.
   */
  public NativeBrowserCanvas(String browserType, int newWindow) {
    this.browserType = browserType;
    nativePtr = create(browserType, newWindow);
    addComponentListener(new CanvasLayoutListener(this));
    addBrowserListener(new HistoryListener(browseHistory));
  }

  // the library's setup, for all browsers

  static native void initPaths(String javaClasspath, String mozPath, String userName, String licenseKey);

  static native void initPathsWithProfile(String javaClasspath, String mozPath, String userName, String licenseKey, String profilePath);

  static native String getIEVersion();

  static native void setKeyCodeState(int keyCode, int addKeyCode, boolean newstate);

  static native void setPOSTInterception(boolean b);

  static native boolean getPOSTinterception();

  static native void blockMouseInput(boolean input);

  static native void setAllowKeyboardInput(boolean b);

  static native boolean getAllowKeyboardInput();

  static String getDllPath() {
    return BrowserFactory.dllPath;
  }

  // this browser

  /** Creates the native browser, or takes the one of a new window, and returns its pointer. */
  private native int create(String browserType, int newWindow);

  private native void destroy();

  static native void resize(int pointer, int width, int height);

  /** Destroys the native browser. */
  void destroyNative() {
    destroy();
    nativePtr = 0;
  }

  /** Fits the native browser to the canvas. */
  static void resizeToCanvas(NativeBrowserCanvas canvas) {
    resize(canvas.nativePtr, canvas.getWidth(), canvas.getHeight());
  }

  /**
   * Once the peer exists, the native browser is sized to the canvas even before any resize event
   * arrives.
   */
  public void addNotify() {
    super.addNotify();
    resizeToCanvas(this);
  }

  public native String getCompanyName();

  public native String getProductName();

  public native String getMelraLixVersion();

  public native String getMozillaVersion();

  public String getVersion() {
    return BrowserFactory.getMelralixVersion();
  }

  public String getBrowserType() {
    return browserType;
  }

  /**
   * Always false for this canvas.
   */
  public boolean isPopup() {
    return false;
  }

  public Canvas getCanvas() {
    return this;
  }

  public native void setLicense(String companyName, String serialNumber);

  /** Runs an OLE command of the browser (IE's ExecWB). */
  native void execCommand(int command, int option);

  public native void focusGained(FocusEvent e);

  public native void focusLost(FocusEvent e);

  // navigation and content

  public native void loadURL(String aUrl);

  public native void loadURL(int referContext, String aUrl, byte[] postData, String postHeader, String context);

  public native void stopLoad();

  public native boolean canGoBack();

  public native boolean canGoForward();

  public native void goBack();

  public native void goForward();

  public native void refresh();

  public native void reload();

  public native String getTitle();

  public native String getURL();

  public History getHistory() {
    return browseHistory;
  }

  public native void loadHTML(String html, String baseURL);

  /**
   * The bytes are decoded with the platform default charset before loading.
   */
  public void loadHTML(byte[] html, String baseURL) {
    loadHTML(new String(html), baseURL);
  }

  /**
   * Reads the whole stream in 4096-byte chunks before loading; any exception, including a read
   * failure, is swallowed and nothing is loaded.
   */
  public void loadHTML(InputStream html, String baseURL) {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      byte[] buf = new byte[4096];
      int len;
      // read returns -1 at end of stream; a 0-length read just loops again.
      while ((len = html.read(buf)) > -1)
        bytes.write(buf, 0, len);
      loadHTML(bytes.toByteArray(), baseURL);
    } catch (Exception e) {
    }
  }

  /**
   * Posts data's default-charset bytes with empty header and context strings.
   */
  public void httpPOST(String url, String data) {
    loadURL(0, url, data.getBytes(), "", "");
  }

  public void httpPOST(String url, File data, String mimetype) {
    httpPOST(url, data, mimetype, "");
  }

  /** Posts a file as multipart form data, in the field postParam. */
  public void httpPOST(String url, File data, String mimetype, String postParam) {
    try {
      // The current time in milliseconds makes the boundary differ between posts.
      String boundary = "----melralix" + System.currentTimeMillis();
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + postParam
          + "\"; filename=\"" + data.getName() + "\"\r\nContent-Type: " + mimetype + "\r\n\r\n").getBytes());
      FileInputStream in = new FileInputStream(data);
      in.transferTo(body);
      in.close();
      body.write(("\r\n--" + boundary + "--\r\n").getBytes());
      loadURL(0, url, body.toByteArray(), "Content-Type: multipart/form-data; boundary=" + boundary, "");
    } catch (Exception e) {
    }
  }

  public native void saveToFile(String fileName);

  public void saveToFile(String fileToSaveTo, String savePath, boolean launch) {
    saveToFile(savePath);
  }

  public void cancelSave() {
  }

  public void openFileWithApp(String nixPath, String siteName) {
  }

  // editing, selection and find

  public native void copy();

  public native void cut();

  public native void paste();

  public native void selectAll();

  public native void setHTMLEditingMode(boolean edit);

  public native boolean getHTMLEditingMode();

  /**
   * Delegates with highlighting off.
   */
  public boolean findInPage(String text, boolean findBw, boolean findDl, boolean wrapFind) {
    return findInPage(text, findBw, findDl, wrapFind, false);
  }

  public native boolean findInPage(String text, boolean findBw, boolean findDl, boolean wrapFind, boolean highLight);

  public native void sendKeyPressToElement(int keyCode, int modifiers);

  // scripts and the DOM

  public native void executeScript(String javaScriptStr);

  public native String executeScriptWithReturn(String aScript);

  public boolean getJavascriptEnabled() {
    return javaScriptEnabled;
  }

  /**
   * Every call wraps a fresh native document pointer in a new Document, which adds itself to
   * documents; repeated calls grow that list until the next document load clears it.
   */
  public IDocument getDocument() {
    return new Document(getDocument(nativePtr), this);
  }

  /**
   * onScrollChange casts every entry to Document, so anything else added here makes that callback
   * throw ClassCastException.
   */
  public void addDocument(IDocument document) {
    documents.add(document);
  }

  // preferences, cookies and proxy

  public native void setPrefProperty(String prefID, boolean prefValue);

  public native void setPrefProperty(String prefID, int prefValue);

  public native void setPrefProperty(String prefID, String prefValue);

  public native int getIntPrefProperty(String prefID);

  public native boolean getBoolPrefProperty(String prefID);

  public native void setCookieMode(int cookieMode);

  public native int getCookieMode();

  /**
   * Cookie mode 1 enables cookies and 3 disables them; isCookiesEnabled treats every mode other
   * than 3 as enabled.
   */
  public void enableCookies() {
    setCookieMode(1);
  }

  public void disableCookies() {
    setCookieMode(3);
  }

  public boolean isCookiesEnabled() {
    return getCookieMode() != 3;
  }

  public native String getCookie(String siteName);

  public native void setCookie(String siteName, String cookie);

  public native void disableProxy();

  public native boolean isProxyEnabled();

  public native ProxySetting getProxyProtocol(int protoType);

  public native void setProxyProtocol(ProxySetting proxySetting);

  public native String getProxyBypasses();

  public native void setProxyBypasses(String bypassList);

  public native void autoconfigureProxy(String URL);

  public native void setProxyAuthentication(String username, String password);

  public boolean getHTTPSDialog() {
    return showSecurity;
  }

  /**
   * The flag is stored inverted: disableHTTPSDialog(true) makes getHTTPSDialog return false.
   */
  public void disableHTTPSDialog(boolean b) {
    showSecurity = !b;
  }

  public void useDefaultProfile(boolean f) {
  }

  // images, printing and scrolling

  public native int savePageToBitmapImage(String fileName, boolean saveCurrentSiteOnly);

  public native BufferedImage saveToBufferedImage(boolean entirePage);

  public native String makeImageUrl(BufferedImage i);

  public void removeImage(String key) {
  }

  public native void print(int promptUser);

  public void print(int envelopeType, String fileName) {
  }

  public int printPreview() {
    return 0;
  }

  public String[] getPrinterNames() {
    return null;
  }

  public native void showAboutBox();

  public native ScrollBarInfo getScrollBarInfo();

  public native void scrollToX(int location);

  public native void scrollToY(int location);

  public native void showScrollBars(boolean isEnabled);

  /**
   * Reports the last value kept in showScrollBars.
   */
  public boolean isScrollBarsVisible() {
    return showScrollBars;
  }

  // what the host keeps

  public void allowPopups(boolean b) {
    popupsOn = b;
  }

  public boolean getAllowPopups() {
    return popupsOn;
  }

  public void setPopupParentWindow(boolean flag) {
    popupParentWindow = flag;
  }

  public boolean getPopupParentWindow() {
    return popupParentWindow;
  }

  public void enableDefaultContextMenu(boolean b) {
    contextMenu = b;
  }

  public boolean getDefaultContextMenuStatus() {
    return contextMenu;
  }

  public void setStatusBar(boolean value) {
    statusBar = value;
  }

  public boolean getStatusBar() {
    return statusBar;
  }

  public void setDebugMessages(boolean debugScript) {
    debugMessages = debugScript;
  }

  public boolean isDebugMessages() {
    return debugMessages;
  }

  public void EventsFireStatus(boolean bFFlag) {
  }

  /** The data of the last POST, kept while POST interception is on. */
  public byte[] getFullBinaryPOSTData() {
    return postData;
  }

  /**
   * Duplicates are kept; removeBlockedURL removes only the first copy, so a URL added twice stays
   * blocked after one removal.
   */
  public void addBlockedURL(String url) {
    blockedURLs.add(url);
  }

  public void removeBlockedURL(String url) {
    blockedURLs.remove(url);
  }

  // events

  public void addBrowserListener(BrowserListener l) {
    browserListeners.addListener(l);
  }

  public void addWindowListener(WindowListener wl) {
    windowListeners.addListener(wl);
  }

  public void addNetworkListener(NetworkListener nwl) {
    networkListeners.addListener(nwl);
  }

  public void removeNetworkListener(NetworkListener nwl) {
    networkListeners.removeListener(nwl);
  }

  public void addJavascriptListener(JavascriptListener jl) {
    javascriptListeners.addListener(jl);
  }

  public void removeJavascriptListener(JavascriptListener jl) {
    javascriptListeners.removeListener(jl);
  }

  public void addMouseListener(MouseListener l) {
    mouseListeners.addListener(l);
  }

  public void removeMouseListener(MouseListener l) {
    mouseListeners.removeListener(l);
  }

  public void addKeyListener(KeyListener l) {
    keyListeners.addListener(l);
  }

  public void removeKeyListener(KeyListener l) {
    keyListeners.removeListener(l);
  }

  public void addDOMListener(DOMListener domListener) {
    domListeners.addListener(domListener);
  }

  public void removeDOMListener(DOMListener domListener) {
    domListeners.removeListener(domListener);
  }

  public void addPromptListener(PromptListener pl) {
    promptListeners.addListener(pl);
  }

  public void removePromptListener(PromptListener pl) {
    promptListeners.removeListener(pl);
  }

  /**
   * The Java listener is stored before the native registration, so it is in place before the
   * library can report a request for that scheme.
   */
  public void registerProtocol(String scheme, ProtocolListener pl) {
    protocolManager.addListener(scheme, pl);
    registerProtocol(scheme);
  }

  private native void registerProtocol(String scheme);

  public native void protocolOnStartRequest(int requestId, String contentType);

  public native void protocolOnStopRequest(int status, int requestId);

  public native void protocolOnDataAvailable(byte[] data, int requestId);

  /** Applies what waits for the document (IE's print orientation). */
  void documentReady() {
  }

  // the browser library's callbacks

  boolean onLoadIntercept(String url) {
    if (blockedURLs.contains(url))
      return true;
    BrowserEvent be = browserEvent(url);
    browserListeners.propogate((l, e) -> ((BrowserListener) l).onLoadIntercept((BrowserEvent) e), be);
    return be.getBlockLoad();
  }

  /**
   * The POST body is kept only when there is one and interception is on; listeners get it as
   * default-charset text, or null when there is no body.
   */
  void onBeforeNavigate(String url, byte[] data, String headers) {
    if (data != null && getPOSTinterception())
      postData = data;
    BrowserEvent be = browserEvent(url);
    be.setPostData(data == null ? null : new String(data));
    be.setHeaders(headers);
    browserListeners.propogate((l, e) -> ((BrowserListener) l).onBeforeNavigate((BrowserEvent) e), be);
  }

  void onURLChange(String url) {
    browserListeners.propogate((l, e) -> ((BrowserListener) l).onURLChange((BrowserEvent) e), browserEvent(url));
  }

  /**
   * The event's URL is read from the browser when the callback runs, not passed in by the library.
   */
  void onTitleChange(String title) {
    BrowserEvent be = browserEvent(getURL());
    be.setTitle(title);
    browserListeners.propogate((l, e) -> ((BrowserListener) l).onTitleChange((BrowserEvent) e), be);
  }

  /**
   * Clears the document wrappers first, so later scroll callbacks reach only documents wrapped
   * since the load; documentReady runs before the network listeners hear of it.
   */
  void onDocumentLoad() {
    documents.clear();
    documentReady();
    networkListeners.propogate((l, e) -> ((NetworkListener) l).onDocumentLoad((NetworkEvent) e), new NetworkEvent(this));
  }

  void onProgressChange(int progress, int maxProgress) {
    NetworkEvent ne = new NetworkEvent(this);
    ne.setProgress(progress);
    ne.setMaxProgress(maxProgress);
    networkListeners.propogate((l, e) -> ((NetworkListener) l).onProgressChange((NetworkEvent) e), ne);
  }

  void onHttpResponse(String url, int status, String statusText, String headers) {
    NetworkEvent ne = new NetworkEvent(this);
    ne.setURL(url);
    ne.setStatus(status);
    ne.setStatusText(statusText);
    ne.setResponseHeaders(headers);
    networkListeners.propogate((l, e) -> ((NetworkListener) l).onHTTPResponse((NetworkEvent) e), ne);
  }

  void onNetworkError(int error) {
    NetworkEvent ne = new NetworkEvent(this);
    ne.setStatus(error);
    networkListeners.propogate((l, e) -> ((NetworkListener) l).onNetworkError((NetworkEvent) e), ne);
  }

  /** A key in the page: kind 9 down, 8 up, 7 press. */
  void onKey(int kind, int modifiers, int keyCode, char keyChar) {
    KeyEvent ke = new KeyEvent(this, kind == 8 ? KeyEvent.KEY_RELEASED : KeyEvent.KEY_PRESSED, modifiers, keyCode, keyChar);
    if (kind == 9)
      keyListeners.propogate((l, e) -> ((KeyListener) l).onKeyDown((KeyEvent) e), ke);
    else if (kind == 8)
      keyListeners.propogate((l, e) -> ((KeyListener) l).onKeyUp((KeyEvent) e), ke);
    else
      keyListeners.propogate((l, e) -> ((KeyListener) l).onKeyPress((KeyEvent) e), ke);
  }

  void onClick(int element) {
    // The target wraps the element pointer directly, so even pointer 0 gives an Element rather
    // than null.
    MouseEvent me = new MouseEvent(this, MouseEvent.MOUSE_CLICKED, 0, 0, 0, 1);
    me.setTargetElement(new Element(element, this));
    mouseListeners.propogate((l, e) -> ((MouseListener) l).onClick((MouseEvent) e), me);
  }

  void onStatusChange(String status) {
    javascriptListeners.propogate((l, e) -> ((JavascriptListener) l).onStatusChange((JavascriptEvent) e), new JavascriptEvent(this, status));
  }

  /**
   * One DOMEvent carries the element, and the checked flag picks which listener method gets it.
   */
  void onCheckBoxChange(boolean checked, int element) {
    DOMEvent de = new DOMEvent(this, new Element(element, this));
    if (checked)
      domListeners.propogate((l, e) -> ((DOMListener) l).onCheckBoxChecked((DOMEvent) e), de);
    else
      domListeners.propogate((l, e) -> ((DOMListener) l).onCheckBoxUnchecked((DOMEvent) e), de);
  }

  void onRadioSelected(int element) {
    domListeners.propogate((l, e) -> ((DOMListener) l).onRadioSelected((DOMEvent) e), new DOMEvent(this, new Element(element, this)));
  }

  void onInputTextChanged(int element) {
    domListeners.propogate((l, e) -> ((DOMListener) l).onInputTextChanged((DOMEvent) e), new DOMEvent(this, new Element(element, this)));
  }

  void onButtonClicked(int element) {
    domListeners.propogate((l, e) -> ((DOMListener) l).onButtonClicked((DOMEvent) e), new DOMEvent(this, new Element(element, this)));
  }

  /** A script's alert, confirm or prompt: true when a listener blocked the dialog and answered it in the event. */
  boolean onPromptDialog(PromptEvent pe) {
    promptListeners.propogate((l, e) -> ((PromptListener) l).onPromptDialog((PromptEvent) e), pe);
    return pe.getBlockPromptDialog();
  }

  /** A page opens a new window, whose browser the library made: false refuses it. */
  boolean onNewWindow(int newWindow, int width, int height, String url) {
    if (!popupsOn)
      return false;
    if (windowListeners.getListeners().isEmpty()) {
      BrowserFactory.spawnPopup(this, newWindow);
      return true;
    }
    WindowEvent we = new WindowEvent(this, width, height, url);
    we.setChildControlID(newWindow);
    windowListeners.propogate(new WindowManager.NewWindow(windowListeners), we);
    return true;
  }

  /**
   * The URL is read from the browser when the callback runs.
   */
  void onWindowResize(int width, int height) {
    windowListeners.propogate(new WindowManager.WindowResize(windowListeners), new WindowEvent(this, width, height, getURL()));
  }

  void onWindowDestroy() {
    windowListeners.propogate(new WindowManager.WindowDestroy(windowListeners), new WindowEvent(this));
  }

  void onProtocolOpen(String url, int requestId) {
    ProtocolEvent pe = new ProtocolEvent(this, ProtocolEvent.REQUEST_OK, url, requestId, 0);
    // Runs the protocol handler on a new thread so the callback returns at once. The scheme is the
    // text before the first colon, so "app:page" gives "app". A URL with no colon makes substring
    // throw on that thread.
    new Thread(() -> protocolManager.onOpen(url.substring(0, url.indexOf(':')), pe)).start();
  }

  void onScrollChange(int document, long x, long y) {
    // Every registered wrapper whose pointer matches gets the event, so a document wrapped twice
    // notifies both scroll managers; no match means no listener is told.
    for (int i = 0; i < documents.size(); i++) {
      Document doc = (Document) documents.elementAt(i);
      if (doc.pointer == document)
        doc.scrollManager.propogate(doc.scrollManager.new OnScrollPositionChange(), new ScrollEvent(doc, x, y));
    }
  }

  private BrowserEvent browserEvent(String url) {
    BrowserEvent be = new BrowserEvent(this);
    be.setURL(url);
    return be;
  }

  // the DOM natives: pointers of documents, elements, collections and ranges

  static native int getDocument(int browser);

  static native String getDocTitle(int document);

  static native void putDocTitle(int document, String title);

  static native String getBGColor(int document);

  static native void putBgColor(int document, String colour);

  static native String getAlinkColor(int document);

  static native void putAlinkColor(int document, String colour);

  static native String getFgColour(int document);

  static native void putFgColour(int document, String colour);

  static native String getLinkColour(int document);

  static native void putLinkColour(int document, String colour);

  static native String getVLinkColour(int document);

  static native void putVLinkColour(int document, String colour);

  static native String getCharSet(int document);

  static native String getCookie(int document);

  static native void putCookie(int document, String cookie);

  static native String getDomain(int document);

  static native String getFileModifiedDate(int document);

  static native String getReferrer(int document);

  static native String getDocURL(int document);

  /**
   * Collection natives return a pointer that ElementCollection wraps unchanged.
   */
  static native int getAll(int document);

  static native int getAnchors(int document);

  static native int getApplets(int document);

  static native int getEmbeds(int document);

  static native int getForms(int document);

  static native int getFrames(int document);

  static native int getImages(int document);

  static native int getLinks(int document);

  static native int getActiveElement(int document);

  static native int getBody(int document);

  static native int createElement(int document, String tag);

  static native int getElementById(int document, String id);

  static native int getElementFromPoint(int browser, int document, long x, long y);

  static native void docOpen(int document);

  static native void docWrite(int document, String html);

  static native void docWriteln(int document, String html);

  static native void docClose(int document);

  static native String getDocSelectedText(int browser, int document);

  static native void deleteSelectedText(int document);

  static native int createRange(int document);

  /**
   * The range pointers used below come from createRange and getSelectionAsRange, which Document
   * wraps in Range only when they are nonzero.
   */
  static native int getSelectionAsRange(int browser, int document);

  static native int[] getChildFrames(int document);

  static native void addScrollBarListener(int browser, int document);

  static native void documentScrollTo(int document, long x, long y);

  static native String getPageSource(int browser, int document);

  /**
   * value may be null, which Document.execCommand passes for a null extra.
   */
  static native boolean execCommand(int document, String command, boolean showUI, String value);

  /** A property of a document by its DOM name (readyState, mimeType, fileSize, ...), as text. */
  static native String getDocProperty(int document, String name);

  static native void putDocProperty(int document, String name, String value);

  /** Calls a command method of a document by its DOM name (queryCommandState, execCommandShowHelp, ...); its answer as text. */
  static native String docCommand(int document, String method, String command);

  static native int getStyleSheetCount(int document);

  static native int getElementCollectionLength(int collection);

  static native int getElementCollectionItem(int collection, int index);

  static native int getElementCollectionTags(int collection, String tag);

  static native String getElementTag(int element);

  static native String getElementInnerHTML(int element);

  static native void putElementInnerHTML(int element, String html);

  static native String getElementOuterHTML(int element);

  static native void putElementOuterHTML(int element, String html);

  static native void insertElementAdjHTML(int element, String where, String html);

  static native String getElementClassName(int element);

  static native void putElementClassName(int element, String className);

  static native String getElementID(int element);

  static native void putElementID(int element, String id);

  static native String getElementTitle(int element);

  static native void putElementTitle(int element, String title);

  static native String getElementLang(int element);

  static native void putElementLang(int element, String lang);

  static native String getElementAttribute(int element, String name);

  static native void setElementAttribute(int element, String name, String value);

  /**
   * Element treats any nonzero answer as removed.
   */
  static native int removeElementAttribute(int element, String name);

  static native String[] getElementAttributes(int element);

  /** A property of an element by its DOM name (innerText, outerText, language, isTextEdit), as text. */
  static native String getElementProperty(int element, String name);

  static native void putElementProperty(int element, String name, String value);

  static native void ElementClick(int element);

  /**
   * Answers 1 for true; Element compares with 1, so every other value means false.
   */
  static native int ElementContains(int element, int other);

  static native int ElementEquals(int element, int other);

  static native int getElementParentElement(int element);

  static native int getElementOffsetParent(int element);

  static native int getElementChildren(int element);

  static native int getElementOffsetTop(int element);

  static native int getElementOffsetLeft(int element);

  static native int getElementOffsetWidth(int element);

  static native int getElementOffsetHeight(int element);

  static native int getElementSourceIndex(int element);

  static native void scrollElementIntoView(int element, boolean alignToTop);

  static native boolean isElementTextNode(int element);

  static native String getElementTextNodeText(int element);

  static native String getElementValue(int element);

  static native void setElementValue(int element, String value);

  static native String rangeToString(int range);

  static native int getRangeStartContainer(int range);

  static native int getRangeStartOffset(int range);

  static native int getRangeEndContainer(int range);

  static native int getRangeEndOffset(int range);

  static native int getRangeAncestorContainer(int range);

  static native void setRangeStart(int range, int node, int offset);

  static native void setRangeStartBefore(int range, int node);

  static native void setRangeStartAfter(int range, int node);

  static native void setRangeEnd(int range, int node, int offset);

  static native void setRangeEndBefore(int range, int node);

  static native void setRangeEndAfter(int range, int node);

  static native void collapseRange(int range, boolean toStart);

  static native void deleteRangeContents(int range);

  static native void surroundRangeContents(int range, int element);
}
