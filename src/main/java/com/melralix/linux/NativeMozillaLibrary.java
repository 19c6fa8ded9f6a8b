/*
 * Bridges a native Mozilla engine to Swing browser canvases on Linux. initialize loads the native
 * libraries that bind the many native methods declared here, then hands the engine directory to
 * native code. The public static callbacks take an integer browser identifier and turn it into a
 * MozillaBrowserCanvas through canvasFor. Most wrap the event in a runnable queued on the Swing
 * event thread. A few run synchronously on the calling thread because their result is returned:
 * load interception, prompt dialogs and HTTP header rewriting. systemFlag and
 * MozillaPopupLinux.flag steer several branches, and each can be read from any thread.
 */
package com.melralix.linux;

import com.melralix.MutableRequestHeaders;
import com.melralix.dom.linux.Document;
import com.melralix.dom.linux.Element;
import com.melralix.event.NetworkEvent;
import com.melralix.event.PromptEvent;
import com.melralix.event.ProtocolEvent;

import java.awt.event.FocusEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.SwingUtilities;

/**
 * Holds only static members, so every canvas shares the same native bindings, flags and callbacks;
 * the class is package-private and final.
 */
final class NativeMozillaLibrary
{
  /**
   * Computed once during class initialization from a prefix test on a system property; an absent
   * property is read as an empty string through the getProperty default rather than as null. Later
   * read by onMouseDown to decide focus handling and passed to setMozPath.
   */
  static final boolean systemFlag = System.getProperties().getProperty(decode(""), "").startsWith(decode(""));
  /**
   * Evaluated the same way as systemFlag, once at class load, from a system property prefix test.
   */
  static final boolean secondSystemFlag = System.getProperties().getProperty(decode(""), "").startsWith(decode(""));
  static boolean a = false;
  static boolean b = false;
  
  /**
   * Native; initialize calls it last, with the engine directory path (ending in a separator) and
   * systemFlag.
   */
  public static final native void setMozPath(String paramString, boolean paramBoolean);

  /**
   * Native; initialize calls it only on the first branch of its library block, right after the
   * first library there has been loaded.
   */
  public static final native void setEnvPath(String paramString);
  
  /**
   * Loads one native library by path; System.load expects an absolute path, and mozillaDir is
   * built from the user home directory for that reason.
   */
  private static void loadLibraryFile(String path)
  {
    // An UnsatisfiedLinkError is caught and printed rather than thrown, so one missing library
    // does not stop initialize from trying the rest of its list. Other errors from System.load
    // still propagate.
    try
    {
      System.load(path);
    }
    catch (UnsatisfiedLinkError localUnsatisfiedLinkError)
    {
      // The message is a fixed prefix followed by the path that failed, written to standard
      // output.
      System.out.println(new StringBuffer(decode("")).append(path).toString());
    }
  }
  
  /**
   * Performs one-time native setup in a strict order: locate the engine, load its libraries, load
   * the bridge library, then tell native code where the engine lives. setMozPath is native, so if
   * no loaded library binds it, that final call throws UnsatisfiedLinkError.
   */
  static void initialize()
  {
    // BrowserFactory.pending stays true across the three BrowserFactory steps and is cleared only
    // after all of them return. With no finally block, an exception from any step leaves it true.
    BrowserFactory.pending = true;
    BrowserFactory.locateMozilla();
    BrowserFactory.extractNatives();
    BrowserFactory.locateLibrary();
    BrowserFactory.pending = false;
    // mozillaDir is the home directory, a separator, a fixed subdirectory name and a trailing
    // separator; with home "/home/u" it starts "/home/u/" and ends "/", so each later append names
    // a file directly inside that directory.
    String homeDir = BrowserFactory.getUserHomeDir();
    String mozillaDir = new StringBuffer(String.valueOf(homeDir)).append(File.separator).append(decode("")).append(File.separator).toString();
    // The full library set is loaded unless the first branch applies and the popup flag is off
    libraries:
    {
      // The property value is lowercased before the prefix test. When the test matches, one
      // library is loaded and setEnvPath receives mozillaDir before the block may end early.
      if (System.getProperties().getProperty(decode(""), "").toLowerCase().startsWith(decode("")))
      {
        loadLibraryFile(new StringBuffer(String.valueOf(mozillaDir)).append(decode("")).toString());
        setEnvPath(mozillaDir);
        if (!MozillaPopupLinux.flag) {
          break libraries;
        }
      }
      // Libraries load one after another in listed order. A library that fails is only reported by
      // loadLibraryFile, so the list always runs to the end.
      loadLibraryFile(new StringBuffer(String.valueOf(mozillaDir)).append(decode("")).toString());
      loadLibraryFile(new StringBuffer(String.valueOf(mozillaDir)).append(decode("")).toString());
      loadLibraryFile(new StringBuffer(String.valueOf(mozillaDir)).append(decode("")).toString());
      loadLibraryFile(new StringBuffer(String.valueOf(mozillaDir)).append(decode("")).toString());
      loadLibraryFile(new StringBuffer(String.valueOf(mozillaDir)).append(decode("")).toString());
      loadLibraryFile(new StringBuffer(String.valueOf(mozillaDir)).append(decode("")).toString());
      loadLibraryFile(new StringBuffer(String.valueOf(mozillaDir)).append(decode("")).toString());
      loadLibraryFile(new StringBuffer(String.valueOf(mozillaDir)).append(decode("")).toString());
      loadLibraryFile(new StringBuffer(String.valueOf(mozillaDir)).append(decode("")).toString());
      loadLibraryFile(new StringBuffer(String.valueOf(mozillaDir)).append(decode("")).toString());
      loadLibraryFile(new StringBuffer(String.valueOf(mozillaDir)).append(decode("")).toString());
      loadLibraryFile(new StringBuffer(String.valueOf(mozillaDir)).append(decode("")).toString());
      loadLibraryFile(new StringBuffer(String.valueOf(mozillaDir)).append(decode("")).toString());
      loadLibraryFile(new StringBuffer(String.valueOf(mozillaDir)).append(decode("")).toString());
      loadLibraryFile(new StringBuffer(String.valueOf(mozillaDir)).append(decode("")).toString());
      loadLibraryFile(new StringBuffer(String.valueOf(mozillaDir)).append(decode("")).toString());
      loadLibraryFile(new StringBuffer(String.valueOf(mozillaDir)).append(decode("")).toString());
    }
    // The bridge library is tried first as a file in the home directory named by
    // BrowserFactory.libPattern, and only then by name through System.loadLibrary, which searches
    // java.library.path.
    try
    {
      System.load(new StringBuffer(String.valueOf(homeDir)).append(File.separator).append(BrowserFactory.libPattern).toString());
    }
    catch (UnsatisfiedLinkError localUnsatisfiedLinkError)
    {
      try
      {
        System.loadLibrary(decode(""));
      }
      catch (UnsatisfiedLinkError localUnsatisfiedLinkError1)
      {
        // Reached only when both attempts fail; the failure is printed and initialize carries on
        // to setMozPath.
        System.out.println(decode(""));
      }
    }
    // Runs last so native code sees the engine directory only after every load above has been
    // attempted.
    setMozPath(mozillaDir, systemFlag);
  }
  
  /**
   * Like every native method here, this needs a binding from a library loaded earlier, such as by
   * initialize; a call made without one throws UnsatisfiedLinkError.
   */
  public static final native void initPaths();
  
  public static final native void killGtkWidget(int paramInt);
  
  public static final native void processGtkEvents();
  
  /**
   * Returns an int, as spawnOffscreen and getCanvasID do; the callbacks below receive browsers as
   * int values in the same way and resolve them with canvasFor.
   */
  public static final native int spawnTheBeast(MozillaBrowserCanvas paramMozillaBrowserCanvas, boolean paramBoolean1, boolean paramBoolean2, String paramString);
  
  public static final native int spawnOffscreen();
  
  public static final native void showWidget(int paramInt);
  
  public static final native void reparentOffscreen(MozillaBrowserCanvas paramMozillaBrowserCanvas, int paramInt);
  
  public static final native void moveToOffscreen(int paramInt);
  
  public static final native int getCanvasID(MozillaBrowserCanvas paramMozillaBrowserCanvas, int paramInt);
  
  public static final native int getMozillaID(int paramInt);
  
  public static final native void putMozillaInCanvas(int paramInt1, int paramInt2, int paramInt3);
  
  public static final native void showThePopup(MozillaBrowserCanvas paramMozillaBrowserCanvas, int paramInt1, int paramInt2, int paramInt3);
  
  public static final native void setFocus(int paramInt1, int paramInt2);
  
  public static final native void forwardKeyEvent(int paramInt1, int paramInt2, int paramInt3, long paramLong, int paramInt4);
  
  public static final native void generateWebPageImageOffscreen(String paramString1, String paramString2);
  
  public static final native void resize(int paramInt1, int paramInt2, int paramInt3);
  
  public static final native void loadURL(int paramInt, String paramString);
  
  public static final native void stopLoad(int paramInt);
  
  public static final native boolean canGoBack(int paramInt);
  
  public static final native boolean canGoForward(int paramInt);
  
  public static final native void goBack(int paramInt);
  
  public static final native void goForward(int paramInt);
  
  public static final native void reload(int paramInt1, int paramInt2);
  
  public static final native String getTitle(int paramInt);
  
  public static final native String getURL(int paramInt);
  
  public static final native void loadHTML(int paramInt, String paramString1, String paramString2, String paramString3);
  
  /**
   * Carries post data as a raw byte array alongside string arguments, unlike loadURL, which takes
   * only a string.
   */
  public static final native void loadURLWithPost(int paramInt1, int paramInt2, String paramString1, byte[] paramArrayOfByte, String paramString2, String paramString3);
  
  public static final native void blockMouseInput(int paramInt);
  
  public static final native String getCookie(String paramString);
  
  public static final native void setCookie(String paramString1, String paramString2);
  
  public static final native int getTransactionID(int paramInt);
  
  public static final native String getPageSource(int paramInt1, int paramInt2);
  
  public static final native int setProxySettings(String paramString, int paramInt1, int paramInt2);
  
  public static final native int useProxy(int paramInt);
  
  public static final native int autoconfigureProxy(String paramString);
  
  public static final native int setProxyBypasses(String paramString);
  
  public static final native String getProxyBypasses();
  
  public static final native void saveToFile(int paramInt, String paramString1, String paramString2, boolean paramBoolean);
  
  public static final native void setCookieMode(int paramInt);
  
  public static final native int getCookieMode();
  
  public static final native int findInPage(int paramInt, String paramString, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3, boolean paramBoolean4);
  
  public static final native void switchEditingMode(int paramInt, boolean paramBoolean);
  
  public static final native void print(int paramInt1, int paramInt2);
  
  public static final native void copy(int paramInt);
  
  public static final native void cut(int paramInt);
  
  public static final native void paste(int paramInt);
  
  public static final native void selectAll(int paramInt);
  
  public static final native void setJavascriptEnabled(boolean paramBoolean);
  
  /**
   * Two image paths exist: this one takes a string and returns an int status, while
   * savePageToBufferedImage returns the image object itself.
   */
  public static final native int savePageToBitmapImage(String paramString, boolean paramBoolean, int paramInt);
  
  public static final native BufferedImage savePageToBufferedImage(int paramInt, boolean paramBoolean);
  
  public static final native void setHttpsDialog(boolean paramBoolean);
  
  /**
   * Three overloads set a preference by name with a boolean, int or String value; getBoolPref
   * returns int rather than boolean.
   */
  public static final native int setPrefProperty(String paramString, boolean paramBoolean);
  
  public static final native int setPrefProperty(String paramString, int paramInt);
  
  public static final native int setPrefProperty(String paramString1, String paramString2);
  
  public static final native String getStringPref(String paramString);
  
  public static final native int getIntPref(String paramString);
  
  public static final native int getBoolPref(String paramString);
  
  public static final native void makeImageUrl(int paramInt1, int paramInt2, BufferedImage paramBufferedImage);
  
  public static final native int getScrollBarTotalHeight(int paramInt);
  
  public static final native int getScrollBarCurrentHeight(int paramInt);
  
  public static final native int getScrollBarYPos(int paramInt);
  
  public static final native void scrollToY(int paramInt1, int paramInt2);
  
  public static final native void setShowScrollBars(int paramInt, boolean paramBoolean);
  
  public static final native int getScrollBarTotalWidth(int paramInt);
  
  public static final native int getScrollBarCurrentWidth(int paramInt);
  
  public static final native int getScrollBarXPos(int paramInt);
  
  public static final native void scrollToX(int paramInt1, int paramInt2);
  
  public static final native void executeScript(int paramInt, String paramString);
  
  public static final native String executeScriptWithResult(int paramInt, String paramString);
  
  public static final native void setClipBounds(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5);
  
  public static final native void setProxyAuth(int paramInt, String paramString1, String paramString2);
  
  public static final native void sendKeyToFocused(int paramInt1, int paramInt2, int paramInt3);
  
  public static final native String getSelectedText(int paramInt);
  
  public static final native void deleteAllCookies();
  
  public static final native void registerProtocol(int paramInt, String paramString);
  
  /**
   * protocolOnStart, protocolOnData and protocolOnStop take int identifiers; onProtocolOpen below
   * receives a requestId for each opened request.
   */
  public static final native void protocolOnStart(int paramInt1, int paramInt2, String paramString);
  
  public static final native void protocolOnStop(int paramInt1, int paramInt2, int paramInt3);
  
  public static final native void protocolOnData(int paramInt1, int paramInt2, byte[] paramArrayOfByte);
  
  public static final native void textZoom(int paramInt1, int paramInt2);
  
  public static final native void insertHTML(int paramInt, String paramString);
  
  public static final native void showAbout(int paramInt);
  
  /**
   * The document, element, collection, location and range accessors that follow pass and return
   * plain int values. Results such as getBody or createElement are ints, not Java objects; the
   * callbacks wrap an element int in an Element only when handing it to listeners.
   */
  public static final native int getDocument(int paramInt);
  
  public static final native String getDocTitle(int paramInt);
  
  public static final native String getBGColor(int paramInt);
  
  public static final native String getAlinkColor(int paramInt);
  
  public static final native String getCharSet(int paramInt);
  
  public static final native String getCookie(int paramInt);
  
  public static final native String getDomain(int paramInt);
  
  public static final native String getFgColour(int paramInt);
  
  public static final native String getFileModifiedDate(int paramInt);
  
  public static final native String getLinkColour(int paramInt);
  
  public static final native int getAll(int paramInt);
  
  public static final native int getActiveElement(int paramInt);
  
  public static final native void putBgColor(int paramInt, String paramString);
  
  public static final native int getAnchors(int paramInt);
  
  public static final native int getBody(int paramInt);
  
  public static final native void putAlinkColor(int paramInt, String paramString);
  
  public static final native int getApplets(int paramInt);
  
  public static final native void putCookie(int paramInt, String paramString);
  
  public static final native int createElement(int paramInt, String paramString);
  
  public static final native int getEmbeds(int paramInt);
  
  public static final native void docWrite(int paramInt, String paramString);
  
  public static final native void docWriteln(int paramInt, String paramString);
  
  public static final native void docOpen(int paramInt);
  
  public static final native void docClose(int paramInt);
  
  public static final native void putFgColour(int paramInt, String paramString);
  
  public static final native String getReferrer(int paramInt);
  
  public static final native int getLocation(int paramInt);
  
  public static final native int getElementFromPoint(int paramInt, int paramInt1, long paramLong1, long paramLong2);
  
  public static final native int getForms(int paramInt);
  
  public static final native int getFrames(int paramInt);
  
  public static final native int getImages(int paramInt);
  
  public static final native void putLinkColour(int paramInt, String paramString);
  
  public static final native int getLinks(int paramInt);
  
  public static final native String getVLinkColour(int paramInt);
  
  public static final native void putVLinkColour(int paramInt, String paramString);
  
  public static final native String getDocURL(int paramInt);
  
  public static final native void putDocTitle(int paramInt, String paramString);
  
  public static final native String getDocSelectedText(int paramInt1, int paramInt2);
  
  public static final native int createRange(int paramInt);
  
  public static final native int getSelectionAsRange(int paramInt1, int paramInt2);
  
  public static final native int getElementById(int paramInt, String paramString);
  
  /**
   * The only native accessor here that returns an int array; the others return a single int.
   */
  public static final native int[] getChildFrames(int paramInt);
  
  public static final native void addScrollBarListener(int paramInt1, int paramInt2);
  
  public static final native void documentScrollTo(int paramInt, long paramLong1, long paramLong2);
  
  public static final native void deleteSelectedText(int paramInt);
  
  public static final native boolean execCommand(int paramInt, String paramString1, boolean paramBoolean, String paramString2);
  
  /**
   * Length and item lookups let a caller walk an int collection from getAll, getLinks or
   * getElementCollectionTags by index.
   */
  public static final native int getElementCollectionLength(int paramInt);
  
  public static final native int getElementCollectionItem(int paramInt1, int paramInt2);
  
  public static final native int getElementCollectionTags(int paramInt, String paramString);
  
  public static final native String getElementTag(int paramInt);
  
  public static final native String getElementInnerHTML(int paramInt);
  
  public static final native String getElementClassName(int paramInt);
  
  public static final native void putElementClassName(int paramInt, String paramString);
  
  public static final native String getElementID(int paramInt);
  
  public static final native void putElementID(int paramInt, String paramString);
  
  public static final native String getElementAttribute(int paramInt, String paramString);
  
  public static final native void putElementInnerHTML(int paramInt, String paramString);
  
  public static final native void insertElementAdjHTML(int paramInt, String paramString1, String paramString2);
  
  public static final native void scrollElementIntoView(int paramInt, boolean paramBoolean);
  
  public static final native String getElementTitle(int paramInt);
  
  public static final native void putElementTitle(int paramInt, String paramString);
  
  public static final native void ElementClick(int paramInt);
  
  public static final native int ElementContains(int paramInt1, int paramInt2);
  
  public static final native int getElementParentElement(int paramInt);
  
  public static final native String getElementOuterHTML(int paramInt);
  
  public static final native void putElementOuterHTML(int paramInt, String paramString);
  
  public static final native void setElementAttribute(int paramInt, String paramString1, String paramString2);
  
  public static final native int removeElementAttribute(int paramInt, String paramString);
  
  public static final native int getElementOffsetTop(int paramInt);
  
  public static final native int getElementOffsetLeft(int paramInt);
  
  public static final native int getElementOffsetWidth(int paramInt);
  
  public static final native int getElementOffsetHeight(int paramInt);
  
  public static final native int getElementSourceIndex(int paramInt);
  
  public static final native int getElementOffsetParent(int paramInt);
  
  public static final native String getElementLang(int paramInt);
  
  public static final native void putElementLang(int paramInt, String paramString);
  
  public static final native int getElementChildren(int paramInt);
  
  public static final native boolean isElementTextNode(int paramInt);
  
  public static final native String getElementTextNodeText(int paramInt);
  
  public static final native String getElementValue(int paramInt);
  
  public static final native void setElementValue(int paramInt, String paramString);
  
  public static final native int ElementEquals(int paramInt1, int paramInt2);
  
  public static final native void assignLocation(int paramInt, String paramString);
  
  public static final native String getLocationPathName(int paramInt);
  
  public static final native String getLocationHref(int paramInt);
  
  public static final native void putLocationHref(int paramInt, String paramString);
  
  public static final native String getLocationToString(int paramInt);
  
  public static final native String getLocationHash(int paramInt);
  
  public static final native String getLocationHost(int paramInt);
  
  public static final native String getLocationHostname(int paramInt);
  
  public static final native String getLocationPort(int paramInt);
  
  public static final native String getLocationProtocol(int paramInt);
  
  public static final native String getLocationSearch(int paramInt);
  
  public static final native String reloadLocation(int paramInt, boolean paramBoolean);
  
  public static final native String replaceLocation(int paramInt, String paramString);
  
  public static final native String rangeToString(int paramInt);
  
  public static final native int getRangeEndOffset(int paramInt);
  
  public static final native int getRangeEndContainer(int paramInt);
  
  public static final native int getRangeStartOffset(int paramInt);
  
  public static final native int getRangeStartContainer(int paramInt);
  
  public static final native void surroundRangeContents(int paramInt1, int paramInt2);
  
  public static final native void deleteRangeContents(int paramInt);
  
  public static final native void setRangeStart(int paramInt1, int paramInt2, int paramInt3);
  
  public static final native void setRangeEndAfter(int paramInt1, int paramInt2);
  
  public static final native void setRangeStartBefore(int paramInt1, int paramInt2);
  
  public static final native void setRangeStartAfter(int paramInt1, int paramInt2);
  
  public static final native void setRangeEnd(int paramInt1, int paramInt2, int paramInt3);
  
  public static final native void setRangeEndBefore(int paramInt1, int paramInt2);
  
  public static final native void collapseRange(int paramInt, boolean paramBoolean);
  
  public static final native int getRangeAncestorContainer(int paramInt);
  
  /**
   * Maps a browser identifier to its canvas and turns NoSuchBrowserException into null. Every
   * callback checks for that null and returns early, so events for unknown or destroyed browsers
   * are dropped.
   */
  private static final MozillaBrowserCanvas canvasFor(int browser)
  {
    MozillaBrowserCanvas localMozillaBrowserCanvas = null;
    try
    {
      localMozillaBrowserCanvas = BrowserFactory.findMozillaCanvas(browser);
    }
    catch (NoSuchBrowserException e)
    {
      return null;
    }
    return localMozillaBrowserCanvas;
  }
  
  /**
   * Follows the pattern most callbacks share: resolve the canvas, then queue a runnable with
   * invokeLater so listeners run on the Swing event thread, not the calling thread.
   */
  public static final void onURLChange(int browser, String url)
  {
    MozillaBrowserCanvas localMozillaBrowserCanvas;
    if ((localMozillaBrowserCanvas = canvasFor(browser)) == null) {
      return;
    }
    SwingUtilities.invokeLater(new OnURLChange(localMozillaBrowserCanvas, url));
  }
  
  public static final void onTitleChange(int browser, String title)
  {
    MozillaBrowserCanvas localMozillaBrowserCanvas;
    if ((localMozillaBrowserCanvas = canvasFor(browser)) == null) {
      return;
    }
    SwingUtilities.invokeLater(new OnTitleChange(localMozillaBrowserCanvas, title));
  }
  
  public static final void onLinkChange(int browser, String link)
  {
    MozillaBrowserCanvas localMozillaBrowserCanvas;
    if ((localMozillaBrowserCanvas = canvasFor(browser)) == null) {
      return;
    }
    SwingUtilities.invokeLater(new OnLinkChange(localMozillaBrowserCanvas, link));
  }
  
  /**
   * The transaction id is read here, on the calling thread, before queuing, so the event carries
   * the id current when the navigation began rather than when the runnable runs.
   */
  public static final void onBeforeNavigate(int browser, String url)
  {
    MozillaBrowserCanvas localMozillaBrowserCanvas;
    if ((localMozillaBrowserCanvas = canvasFor(browser)) == null) {
      return;
    }
    int i = getTransactionID(browser);
    SwingUtilities.invokeLater(new OnBeforeNavigate(localMozillaBrowserCanvas, url, i));
  }
  
  /**
   * Runs OnBlockLoad synchronously with run(), not invokeLater, because its result decides the
   * return value. A result of 1 gives true; any other Integer gives false.
   */
  public static final boolean onLoadIntercept(int browser, String url)
  {
    MozillaBrowserCanvas localMozillaBrowserCanvas;
    if ((localMozillaBrowserCanvas = canvasFor(browser)) == null) {
      return false;
    }
    // A url matching this fixed string, case-insensitively, is never offered to OnBlockLoad and
    // always gives false. A null url skips the test and is passed on.
    if ((url != null) && (url.equalsIgnoreCase(decode(""))))
    {
      return false;
    }
    OnBlockLoad localOnBlockLoad = new OnBlockLoad(localMozillaBrowserCanvas, url);
    localOnBlockLoad.run();
    if (((Integer)localOnBlockLoad.getResult()).intValue() == 1) {
      return true;
    }
    return false;
  }
  
  /**
   * Always returns false, even for a known browser, because the event is only queued and cannot
   * influence the answer. Note the constructor receives headers before postData, the reverse of
   * this method's parameter order.
   */
  public static final boolean onBeforeNavigate(int browser, String url, String targetFrame, String postData, String headers)
  {
    MozillaBrowserCanvas localMozillaBrowserCanvas;
    if ((localMozillaBrowserCanvas = canvasFor(browser)) == null) {
      return false;
    }
    int i = getTransactionID(browser);
    SwingUtilities.invokeLater(new OnBeforeNavigate(localMozillaBrowserCanvas, url, targetFrame, headers, postData, i));
    return false;
  }
  
  public static final void onJavascriptStatusChange(int browser, String status)
  {
    MozillaBrowserCanvas localMozillaBrowserCanvas;
    if ((localMozillaBrowserCanvas = canvasFor(browser)) == null) {
      return;
    }
    SwingUtilities.invokeLater(new OnStatusChange(localMozillaBrowserCanvas, status));
  }
  
  /**
   * progress and maxProgress are forwarded unchanged with the transaction id; no ratio is computed
   * here.
   */
  public static final void onProgressChange(int browser, int progress, int maxProgress)
  {
    MozillaBrowserCanvas localMozillaBrowserCanvas;
    if ((localMozillaBrowserCanvas = canvasFor(browser)) == null) {
      return;
    }
    int i = getTransactionID(browser);
    SwingUtilities.invokeLater(new OnProgressChange(localMozillaBrowserCanvas, progress, maxProgress, i));
  }
  
  public static final void onDocumentLoad(int browser)
  {
    MozillaBrowserCanvas localMozillaBrowserCanvas;
    if ((localMozillaBrowserCanvas = canvasFor(browser)) == null) {
      return;
    }
    int i = getTransactionID(browser);
    SwingUtilities.invokeLater(new OnDocumentLoad(localMozillaBrowserCanvas, i));
  }
  
  public static final void onDocumentStop(int browser)
  {
    MozillaBrowserCanvas localMozillaBrowserCanvas;
    if ((localMozillaBrowserCanvas = canvasFor(browser)) == null) {
      return;
    }
    int i = getTransactionID(browser);
    SwingUtilities.invokeLater(new OnDocumentStop(localMozillaBrowserCanvas, i));
  }
  
  public static final void onNetworkStatus(int browser, int status)
  {
    MozillaBrowserCanvas localMozillaBrowserCanvas;
    if ((localMozillaBrowserCanvas = canvasFor(browser)) == null) {
      return;
    }
    int i = getTransactionID(browser);
    SwingUtilities.invokeLater(new OnNetworkStatus(localMozillaBrowserCanvas, status, i));
  }
  
  /**
   * status, statusText, url, the transaction id and headers are handed to OnHttpResponse in that
   * constructor order, which differs from this method's parameter order.
   */
  public static final void onHttpResponse(int browser, String url, int status, String statusText, String headers)
  {
    MozillaBrowserCanvas localMozillaBrowserCanvas;
    if ((localMozillaBrowserCanvas = canvasFor(browser)) == null) {
      return;
    }
    int i = getTransactionID(browser);
    SwingUtilities.invokeLater(new OnHttpResponse(localMozillaBrowserCanvas, status, statusText, url, i, headers));
  }
  
  public static final void onNetworkError(int browser, int error)
  {
    MozillaBrowserCanvas localMozillaBrowserCanvas;
    if ((localMozillaBrowserCanvas = canvasFor(browser)) == null) {
      return;
    }
    int i = getTransactionID(browser);
    SwingUtilities.invokeLater(new OnNetworkError(localMozillaBrowserCanvas, error, i));
  }
  
  /**
   * Returns the identifier of the window created for a popup request, or 0 when none is made.
   * popupType 1 always creates a default popup, even when the requesting browser is unknown or
   * blocks popups.
   */
  public static final int onNewWindow(int browser, int popupType)
  {
    MozillaPopupLinux localMozillaPopupLinux;
    if (popupType == 1)
    {
      localMozillaPopupLinux = BrowserFactory.spawnDefaultMozillaPopup();
      localMozillaPopupLinux.initMozilla();
      return localMozillaPopupLinux.getPointer();
    }
    // For other popup types, the requesting canvas must exist and allow popups; otherwise the
    // method falls through and returns 0. canvasFor runs again below, and the null check there
    // covers a browser that disappears between lookups.
    if (canvasFor(browser) != null && canvasFor(browser).getAllowPopups())
    {
      MozillaBrowserCanvas localMozillaBrowserCanvas;
      if ((localMozillaBrowserCanvas = canvasFor(browser)) == null) {
        return 0;
      }
      // With no window listeners, a popup tied to this canvas is created offscreen and shown later
      // on the Swing thread. With listeners, a plain browser canvas is created offscreen and
      // OnNewWindow offers it at a fixed 640 by 480 size.
      if (localMozillaBrowserCanvas.windowManager.noListeners())
      {
        localMozillaPopupLinux = BrowserFactory.spawnMozillaPopup(localMozillaBrowserCanvas);
        localMozillaPopupLinux.markOffscreen();
        SwingUtilities.invokeLater(new ShowPopupWindow(localMozillaPopupLinux));
        return localMozillaPopupLinux.getPointer();
      }
      MozillaBrowserCanvas localMozillaBrowserCanvas2;
      (localMozillaBrowserCanvas2 = (MozillaBrowserCanvas)BrowserFactory.spawnMozilla()).markOffscreen();
      SwingUtilities.invokeLater(new OnNewWindow(localMozillaBrowserCanvas, 640, 480, localMozillaBrowserCanvas2));
      return localMozillaBrowserCanvas2.getPointer();
    }
    return 0;
  }
  
  /**
   * Only queues DestroyWindow; the canvas stays resolvable through canvasFor until whatever that
   * runnable triggers takes effect.
   */
  public static final void onBrowserDestruction(int browser)
  {
    MozillaBrowserCanvas localMozillaBrowserCanvas;
    if ((localMozillaBrowserCanvas = canvasFor(browser)) == null) {
      return;
    }
    SwingUtilities.invokeLater(new DestroyWindow(localMozillaBrowserCanvas));
  }
  
  /**
   * A popup canvas first gets an OnNewWindow event carrying the new size. When
   * MozillaPopupLinux.flag is false the method stops there; otherwise OnWindowResize is queued as
   * well, which is also the only event for a canvas that is not a popup.
   */
  public static final void onWindowResize(int browser, int width, int height)
  {
    MozillaBrowserCanvas localMozillaBrowserCanvas;
    if ((localMozillaBrowserCanvas = canvasFor(browser)) == null) {
      return;
    }
    if (localMozillaBrowserCanvas.isPopup())
    {
      SwingUtilities.invokeLater(new OnNewWindow((MozillaPopupLinux)localMozillaBrowserCanvas, width, height));
      if (!MozillaPopupLinux.flag) {
        return;
      }
    }
    SwingUtilities.invokeLater(new OnWindowResize(localMozillaBrowserCanvas, width, height));
  }
  
  /**
   * Resolves the canvas but queues nothing, so the visible value reaches no listener.
   */
  public static final void onVisibilityChange(int browser, int visible)
  {
    MozillaBrowserCanvas localMozillaBrowserCanvas;
    if ((localMozillaBrowserCanvas = canvasFor(browser)) == null) {
      return;
    }
  }
  
  /**
   * onKeyDown, onKeyUp and onKeyPress differ only in the KeysEvents type constant; modifiers,
   * keyCode and keyChar pass through unchanged.
   */
  public static final void onKeyDown(int browser, int modifiers, int keyCode, char keyChar)
  {
    MozillaBrowserCanvas localMozillaBrowserCanvas;
    if ((localMozillaBrowserCanvas = canvasFor(browser)) == null) {
      return;
    }
    SwingUtilities.invokeLater(new KeysEvents(localMozillaBrowserCanvas, KeysEvents.DOMKEYDOWN, modifiers, keyCode, keyChar));
  }
  
  public static final void onKeyUp(int browser, int modifiers, int keyCode, char keyChar)
  {
    MozillaBrowserCanvas localMozillaBrowserCanvas;
    if ((localMozillaBrowserCanvas = canvasFor(browser)) == null) {
      return;
    }
    SwingUtilities.invokeLater(new KeysEvents(localMozillaBrowserCanvas, KeysEvents.DOMKEYUP, modifiers, keyCode, keyChar));
  }
  
  public static final void onKeyPress(int browser, int modifiers, int keyCode, char keyChar)
  {
    MozillaBrowserCanvas localMozillaBrowserCanvas;
    if ((localMozillaBrowserCanvas = canvasFor(browser)) == null) {
      return;
    }
    SwingUtilities.invokeLater(new KeysEvents(localMozillaBrowserCanvas, KeysEvents.DOMKEYPRESS, modifiers, keyCode, keyChar));
  }
  
  /**
   * Each mouse callback comes in two overloads; the one with an element int also wraps it in an
   * Element bound to the canvas and its controls before queuing.
   */
  public static final void onClick(int browser, int modifiers, int x, int y)
  {
    MozillaBrowserCanvas localMozillaBrowserCanvas;
    if ((localMozillaBrowserCanvas = canvasFor(browser)) == null) {
      return;
    }
    SwingUtilities.invokeLater(new MouseEvents(localMozillaBrowserCanvas, MouseEvents.DOMCLICK, modifiers, x, y));
  }
  
  public static final void onClick(int browser, int modifiers, int x, int y, int element)
  {
    MozillaBrowserCanvas localMozillaBrowserCanvas;
    if ((localMozillaBrowserCanvas = canvasFor(browser)) == null) {
      return;
    }
    // The Element is built on the calling thread, so the queued event holds a wrapper created at
    // the moment of the click.
    Element localElement = new Element(element, localMozillaBrowserCanvas, localMozillaBrowserCanvas.controls);
    SwingUtilities.invokeLater(new MouseEvents(localMozillaBrowserCanvas, MouseEvents.DOMCLICK, modifiers, x, y, localElement));
  }
  
  public static final void onDblClick(int browser, int modifiers, int x, int y)
  {
    MozillaBrowserCanvas localMozillaBrowserCanvas;
    if ((localMozillaBrowserCanvas = canvasFor(browser)) == null) {
      return;
    }
    SwingUtilities.invokeLater(new MouseEvents(localMozillaBrowserCanvas, MouseEvents.DOMDBLCLICK, modifiers, x, y));
  }
  
  public static final void onDblClick(int browser, int modifiers, int x, int y, int element)
  {
    MozillaBrowserCanvas localMozillaBrowserCanvas;
    if ((localMozillaBrowserCanvas = canvasFor(browser)) == null) {
      return;
    }
    Element localElement = new Element(element, localMozillaBrowserCanvas, localMozillaBrowserCanvas.controls);
    SwingUtilities.invokeLater(new MouseEvents(localMozillaBrowserCanvas, MouseEvents.DOMDBLCLICK, modifiers, x, y, localElement));
  }
  
  /**
   * When BrowserFactory.s matches the fixed string, the canvas requests focus and, with
   * MozillaPopupLinux.flag false, focusGained is skipped. Otherwise focusGained is called directly
   * with a synthesized FOCUS_GAINED event. Either call runs on the calling thread, before the
   * mouse-down event is queued.
   */
  public static final void onMouseDown(int browser, int modifiers, int x, int y)
  {
    MozillaBrowserCanvas localMozillaBrowserCanvas;
    if ((localMozillaBrowserCanvas = canvasFor(browser)) == null) {
      return;
    }
    focus:
    {
      if (BrowserFactory.s.equals(decode("")))
      {
        localMozillaBrowserCanvas.requestFocus();
        if (!MozillaPopupLinux.flag) {
          break focus;
        }
      }
      localMozillaBrowserCanvas.focusGained(new FocusEvent(localMozillaBrowserCanvas, FocusEvent.FOCUS_GAINED));
    }
    SwingUtilities.invokeLater(new MouseEvents(localMozillaBrowserCanvas, MouseEvents.DOMMOUSEDOWN, modifiers, x, y));
  }
  
  public static final void onMouseDown(int browser, int modifiers, int x, int y, int element)
  {
    // The flag is read once into a local, so every branch in the block below sees the same value.
    boolean bool = MozillaPopupLinux.flag;
    MozillaBrowserCanvas localMozillaBrowserCanvas;
    if ((localMozillaBrowserCanvas = canvasFor(browser)) == null) {
      return;
    }
    // Set by branches that want focus taken after the mouse-down listeners run; the request is
    // then queued behind the event rather than made now.
    boolean grabFocusLater = false;
    focus:
    {
      // With the popup flag false: when BrowserFactory.s matches, systemFlag true only schedules a
      // later focus grab, while systemFlag false calls requestFocus now. Neither path calls
      // focusGained.
      if (BrowserFactory.s.equals(decode("")))
      {
        if (systemFlag)
        {
          grabFocusLater = true;
          if (!bool) {
            break focus;
          }
        }
        localMozillaBrowserCanvas.requestFocus();
        if (!bool) {
          break focus;
        }
      }
      // When BrowserFactory.s does not match and systemFlag is true, only the 0x10 modifier bit
      // matters: modifiers 0x10 gives 0x10 & 0x10 = 0x10, nonzero, so a grab is scheduled;
      // modifiers 0 gives 0, so nothing focus-related happens.
      if (systemFlag)
      {
        if ((modifiers & 0x10) == 0) {
          break focus;
        }
        grabFocusLater = true;
        if (!bool) {
          break focus;
        }
      }
      // Reached, with the popup flag false, only when BrowserFactory.s does not match and
      // systemFlag is false.
      localMozillaBrowserCanvas.focusGained(new FocusEvent(localMozillaBrowserCanvas, FocusEvent.FOCUS_GAINED));
    }
    Element localElement = new Element(element, localMozillaBrowserCanvas, localMozillaBrowserCanvas.controls);
    SwingUtilities.invokeLater(new MouseEvents(localMozillaBrowserCanvas, MouseEvents.DOMMOUSEDOWN, modifiers, x, y, localElement));
    // Queued after the MouseEvents runnable, so the focus grab happens after listeners have
    // handled the press.
    if (grabFocusLater) {
      SwingUtilities.invokeLater(new GrabFocusLater(localMozillaBrowserCanvas));
    }
  }
  
  public static final void onMouseUp(int browser, int modifiers, int x, int y)
  {
    MozillaBrowserCanvas localMozillaBrowserCanvas;
    if ((localMozillaBrowserCanvas = canvasFor(browser)) == null) {
      return;
    }
    SwingUtilities.invokeLater(new MouseEvents(localMozillaBrowserCanvas, MouseEvents.DOMMOUSEUP, modifiers, x, y));
  }
  
  public static final void onMouseUp(int browser, int modifiers, int x, int y, int element)
  {
    MozillaBrowserCanvas localMozillaBrowserCanvas;
    if ((localMozillaBrowserCanvas = canvasFor(browser)) == null) {
      return;
    }
    Element localElement = new Element(element, localMozillaBrowserCanvas, localMozillaBrowserCanvas.controls);
    SwingUtilities.invokeLater(new MouseEvents(localMozillaBrowserCanvas, MouseEvents.DOMMOUSEUP, modifiers, x, y, localElement));
  }
  
  /**
   * A checked value of 0 means unchecked and any other value means checked; with
   * MozillaPopupLinux.flag false exactly one of the two events is queued.
   */
  public static final void onCheckBoxChange(int browser, int checked, int element)
  {
    MozillaBrowserCanvas localMozillaBrowserCanvas;
    if ((localMozillaBrowserCanvas = canvasFor(browser)) == null) {
      return;
    }
    Element localElement = new Element(element, localMozillaBrowserCanvas, localMozillaBrowserCanvas.controls);
    if (checked == 0)
    {
      SwingUtilities.invokeLater(new OnFormElementChange(localMozillaBrowserCanvas, OnFormElementChange.CHECKBOX_UNCHECKED, localElement));
      if (!MozillaPopupLinux.flag) {
        return;
      }
    }
    SwingUtilities.invokeLater(new OnFormElementChange(localMozillaBrowserCanvas, OnFormElementChange.CHECKBOX_CHECKED, localElement));
  }
  
  /**
   * onRadioSelected, onButtonClicked and onInputTextChanged differ only in the OnFormElementChange
   * constant; each wraps the element int before queuing.
   */
  public static final void onRadioSelected(int browser, int element)
  {
    MozillaBrowserCanvas localMozillaBrowserCanvas;
    if ((localMozillaBrowserCanvas = canvasFor(browser)) == null) {
      return;
    }
    Element localElement = new Element(element, localMozillaBrowserCanvas, localMozillaBrowserCanvas.controls);
    SwingUtilities.invokeLater(new OnFormElementChange(localMozillaBrowserCanvas, OnFormElementChange.RADIO_SELECTED, localElement));
  }
  
  public static final void onButtonClicked(int browser, int element)
  {
    MozillaBrowserCanvas localMozillaBrowserCanvas;
    if ((localMozillaBrowserCanvas = canvasFor(browser)) == null) {
      return;
    }
    Element localElement = new Element(element, localMozillaBrowserCanvas, localMozillaBrowserCanvas.controls);
    SwingUtilities.invokeLater(new OnFormElementChange(localMozillaBrowserCanvas, OnFormElementChange.BUTTON_CLICKED, localElement));
  }
  
  public static final void onInputTextChanged(int browser, int element)
  {
    MozillaBrowserCanvas localMozillaBrowserCanvas;
    if ((localMozillaBrowserCanvas = canvasFor(browser)) == null) {
      return;
    }
    Element localElement = new Element(element, localMozillaBrowserCanvas, localMozillaBrowserCanvas.controls);
    SwingUtilities.invokeLater(new OnFormElementChange(localMozillaBrowserCanvas, OnFormElementChange.INPUT_TEXT_CHANGED, localElement));
  }
  
  /**
   * The document int must resolve through the canvas's findDocument; an unknown document drops the
   * event just as an unknown browser does. x and y are longs and are forwarded unchanged.
   */
  public static final void onScrollChange(int browser, int document, long x, long y)
  {
    MozillaBrowserCanvas localMozillaBrowserCanvas;
    if ((localMozillaBrowserCanvas = canvasFor(browser)) == null) {
      return;
    }
    Document localDocument;
    if ((localDocument = localMozillaBrowserCanvas.findDocument(document)) == null) {
      return;
    }
    SwingUtilities.invokeLater(new OnScrollChange(localMozillaBrowserCanvas, localDocument, x, y));
  }
  
  /**
   * Allocates a new image with the given width, height and image type, with no check of its own on
   * the arguments.
   */
  public static final BufferedImage createBufferedImage(int width, int height, int imageType)
  {
    return new BufferedImage(width, height, imageType);
  }
  
  /**
   * Returns null for an unknown browser; otherwise builds an event bound to the canvas for
   * onPromptDialog to receive.
   */
  public static final PromptEvent createPromptEvent(int browser, int dialogType, String title, String text)
  {
    MozillaBrowserCanvas localMozillaBrowserCanvas;
    if ((localMozillaBrowserCanvas = canvasFor(browser)) == null) {
      return null;
    }
    return new PromptEvent(localMozillaBrowserCanvas, dialogType, title, text);
  }
  
  /**
   * Runs the listeners synchronously and returns their answer to the caller; an unknown browser
   * gives false.
   */
  public static final boolean onPromptDialog(int browser, PromptEvent event)
  {
    MozillaBrowserCanvas localMozillaBrowserCanvas;
    if ((localMozillaBrowserCanvas = canvasFor(browser)) == null) {
      return false;
    }
    return localMozillaBrowserCanvas.promptOnPromptDialogPropogator(event);
  }
  
  /**
   * Handled on a separate thread started with start(), not on the Swing event thread, and always
   * with status REQUEST_OK.
   */
  public static final void onProtocolOpen(int browser, String url, int requestId, int extra)
  {
    MozillaBrowserCanvas localMozillaBrowserCanvas;
    if ((localMozillaBrowserCanvas = canvasFor(browser)) == null) {
      return;
    }
    new OnProtocolOpen(localMozillaBrowserCanvas, url, requestId, extra, ProtocolEvent.REQUEST_OK).start();
  }
  
  /**
   * Lets listeners rewrite request headers synchronously before the request proceeds. The header
   * string is wrapped in MutableRequestHeaders, tagged with the url and propagated; null means no
   * change.
   */
  public static final String onHttpHeaders(int browser, String url, String headers)
  {
    MozillaBrowserCanvas localMozillaBrowserCanvas;
    if ((localMozillaBrowserCanvas = canvasFor(browser)) == null) {
      return null;
    }
    NetworkEvent localNetworkEvent = new NetworkEvent(localMozillaBrowserCanvas, new MutableRequestHeaders(headers));
    localNetworkEvent.setURL(url);
    localMozillaBrowserCanvas.propagateHttpInterceptHeaders(localNetworkEvent);
    // Returns null when the original headers are null or when the edited headers, as a string,
    // equal the original. Otherwise it returns getChanged() rather than the whole header string.
    if ((headers == null) || (headers.equals(localNetworkEvent.getMutableRequestHeaders().toString()))) {
      return null;
    }
    return localNetworkEvent.getMutableRequestHeaders().getChanged();
  }
  
  /**
   * Native; takes two strings and, like the other natives, needs a library bound before it is
   * called.
   */
  public static final native void setRegistration(String paramString1, String paramString2);
  
  /**
   * Each call starts a new OpenPDFThread, so opening several paths in a row runs them
   * concurrently. No canvas is looked up.
   */
  public static final void onOpenPDF(String path)
  {
    new OpenPDFThread(path).start();
  }
  
  // XORs each character with a repeating five-value key
  private static String decode(String paramString)
  {
    // Works on a copy made by toCharArray, so the argument string is left unchanged; each
    // character is replaced in place in that array.
    char[] arrayOfChar = paramString.toCharArray();
    int length = arrayOfChar.length;
    for (int i = 0; i < length; i++)
    {
      char c = arrayOfChar[i];
      int key;
      // The key depends only on position modulo 5, so index 6 uses the same key as index 1 (6 % 5
      // = 1), namely 26. Because XOR undoes itself, decoding a result again returns the input.
      switch (i % 5)
      {
        case 0:
          key = 27;
          break;
        case 1:
          key = 26;
          break;
        case 2:
          key = 107;
          break;
        case 3:
          key = 118;
          break;
        default:
          key = 108;
          break;
      }
      // XOR of a char with a key below 128 changes only its low seven bits, so the result fits in
      // a char without loss.
      arrayOfChar[i] = (char) (c ^ key);
    }
    return new String(arrayOfChar);
  }
}
