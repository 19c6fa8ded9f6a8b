/*
 * Declares the operations shared by every embedded browser canvas: navigation, loading HTML,
 * editing, cookies, proxies, printing, saving, scripting and DOM access. IIEBrowserCanvas,
 * IMozillaBrowserCanvas and ISafariBrowserCanvas extend it. Example drives a Mozilla canvas
 * through loadURL, getTitle, getURL and getDocument.
 */
package com.melralix;

import com.melralix.dom.IDocument;
import com.melralix.event.BrowserListener;
import com.melralix.event.WindowListener;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;

/**
 * What every browser canvas does, whatever browser it embeds.
 */
public interface IBrowserCanvas
{
  public void paint(Graphics g);

  public String getCompanyName();

  public String getVersion();

  public String getMelraLixVersion();

  public String getProductName();

  public String getBrowserType();

  /**
   * Example treats this call as the start of a load and waits for a document-load event after it
   * before reading the title or the DOM.
   */
  public void loadURL(String aUrl);

  public void stopLoad();

  public boolean canGoBack();

  public boolean canGoForward();

  public void goBack();

  public void goForward();

  public void reload(int reloadFlag);

  public String getTitle();

  public String getURL();

  public void copy();

  public void selectAll();

  public void cut();

  public void loadHTML(byte[] html, String baseURL);

  public void loadHTML(InputStream html, String baseURL);

  public void loadHTML(String html, String baseURL);

  public void print(int promptUser);

  public boolean isPopup();

  public void showAboutBox();

  public void enableCookies();

  public void disableCookies();

  public boolean isCookiesEnabled();

  /**
   * Returns a History, whose URLs are indexed from 0 with the oldest first.
   */
  public History getHistory();

  public void disableProxy();

  public boolean isProxyEnabled();

  /**
   * Reads the setting for one protocol number, while setProxyProtocol takes a whole ProxySetting
   * that carries its own protocol, host and port.
   */
  public ProxySetting getProxyProtocol(int protoType);

  public void setProxyProtocol(ProxySetting proxySetting);

  public String getProxyBypasses();

  public void setProxyBypasses(String bypassList);

  public void autoconfigureProxy(String URL);

  public void setJavascriptEnabled(boolean enabled);

  public boolean getJavascriptEnabled();

  /**
   * The entry point to the DOM interfaces, leading on to IElement, IElementCollection, IRange and
   * IStyleSheet objects. Example calls getBody on the result only after the load event has
   * arrived.
   */
  public IDocument getDocument();

  public void addBrowserListener(BrowserListener l);

  public void addWindowListener(WindowListener wl);

  public void saveToFile(String fileName);

  public boolean findInPage(String text, boolean findBw, boolean findDl, boolean wrapFind);

  public void setHTMLEditingMode(boolean edit);

  public void allowPopups(boolean allow);

  public boolean getAllowPopups();

  public void cancelSave();

  public void setLicense(String companyName, String serialNumber);

  public void enableDefaultContextMenu(boolean enable);

  public boolean getDefaultContextMenuStatus();

  public byte[] getFullBinaryPOSTData();

  public boolean getHTMLEditingMode();

  public boolean getPopupParentWindow();

  public String[] getPrinterNames();

  public void EventsFireStatus(boolean bFFlag);

  /**
   * Example does not use this method; it adds the canvas to its frame by casting the browser
   * itself to Component.
   */
  public Canvas getCanvas();

  public boolean getStatusBar();

  public boolean isDebugMessages();

  public boolean isScrollBarsVisible();

  /**
   * The longer loadURL overload also carries post data, a post header and two context values
   * alongside the URL.
   */
  public void loadURL(int referContext, String aUrl, byte[] postData, String postHeader, String context);

  public void openFileWithApp(String nixPath, String siteName);

  public void paste();

  public void print(int envelopeType, String fileName);

  public int printPreview();

  public int savePageToBitmapImage(String fileName, boolean saveCurrentSiteOnly);

  public void saveToFile(String fileToSaveTo, String savePath, boolean launch);

  public void setDebugMessages(boolean debugScript);

  public void setPopupParentWindow(boolean flag);

  public void setStatusBar(boolean value);

  public void showScrollBars(boolean isEnabled);

  public void useDefaultProfile(boolean useDefault);

  public boolean getHTTPSDialog();

  public void disableHTTPSDialog(boolean disable);

  /**
   * setPrefProperty is overloaded on the value type, so a boolean, int or String argument each
   * picks its own version by compile-time type.
   */
  public void setPrefProperty(String prefID, boolean prefValue);

  public void setPrefProperty(String prefID, int prefValue);

  public void setPrefProperty(String prefID, String prefValue);

  public String makeImageUrl(BufferedImage image);

  /**
   * executeScript returns nothing; executeScriptWithReturn is the one that hands back a String.
   */
  public void executeScript(String javaScriptStr);

  public void removeImage(String key);

  /**
   * The three httpPOST overloads take a string body, or a file with a MIME type and optionally an
   * extra post parameter.
   */
  public void httpPOST(String url, String data);

  public void httpPOST(String url, File data, String mimetype);

  public void httpPOST(String url, File data, String mimetype, String postParam);

  public void addBlockedURL(String url);

  public void removeBlockedURL(String url);

  public void highlightSelectedText(Color aColor);

  public void addNotify();

  public void disableCache();

  public void enableCache();

  public String executeScriptWithReturn(String aScript);

  public BufferedImage saveToBufferedImage(boolean entirePage);

  public void sendKeyPressToElement(int keyCode, int modifiers);
}
