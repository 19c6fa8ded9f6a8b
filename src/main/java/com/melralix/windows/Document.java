/*
 * Wraps one native document pointer and turns each IDocument call into a static native of
 * NativeBrowserCanvas, passing that pointer and, for a few calls, the canvas's browser pointer.
 * Element, collection and range pointers that come back are wrapped in Element, ElementCollection
 * and Range bound to the same canvas; pointer 0 becomes null for elements and ranges only.
 * Properties without a dedicated native go through getDocProperty, putDocProperty and docCommand
 * by DOM name, and boolean answers are parsed from text. Each new Document registers with its
 * canvas, whose scroll callback then finds it by pointer.
 */
package com.melralix.windows;

import com.melralix.dom.IDocument;
import com.melralix.dom.IElement;
import com.melralix.dom.IElementCollection;
import com.melralix.dom.IRange;
import com.melralix.dom.IStyleSheet;
import com.melralix.dom.xPlatform.StyleSheet;
import com.melralix.event.ScrollPositionListener;
import com.melralix.event.internal.ScrollManager;

/**
 * A document of a native browser: each call is a native of its canvas.
 */
public final class Document implements IDocument {
  /**
   * The native document handle; equals and the canvas's scroll dispatch both compare it, so two
   * wrappers of one pointer count as the same document.
   */
  final int pointer;
  protected NativeBrowserCanvas browser;
  /**
   * Listeners for this document's scroll position; the canvas's onScrollChange propagates into it
   * when the pointers match.
   */
  protected ScrollManager scrollManager = new ScrollManager();
  /**
   * Set once the native scroll-bar listener is attached, so only the first added listener causes a
   * native registration.
   */
  protected boolean scrollListenerAdded = false;

  /**
   * Registering with the canvas is what lets onScrollChange reach this wrapper; the canvas clears
   * that list on every document load, so wrappers made before a load stop getting scroll events.
   */
  Document(int pointer, NativeBrowserCanvas browser) {
    this.pointer = pointer;
    this.browser = browser;
    browser.addDocument(this);
  }

  /**
   * Pointer 0 gives null, through Element.element.
   */
  private IElement element(int p) {
    return Element.element(p, browser);
  }

  /**
   * Unlike element and range, a 0 pointer still becomes a collection object.
   */
  private IElementCollection collection(int p) {
    return new ElementCollection(p, browser);
  }

  private IRange range(int p) {
    return p == 0 ? null : new Range(p, browser);
  }

  /**
   * The active element is looked up at call time and its pointer goes straight to the element
   * natives, without an Element wrapper.
   */
  public void setActiveInnerHTML(String innerHTML) {
    NativeBrowserCanvas.putElementInnerHTML(NativeBrowserCanvas.getActiveElement(pointer), innerHTML);
  }

  public void setActiveOuterHTML(String outerHTML) {
    NativeBrowserCanvas.putElementOuterHTML(NativeBrowserCanvas.getActiveElement(pointer), outerHTML);
  }

  public String getActiveInnerHTML() {
    return NativeBrowserCanvas.getElementInnerHTML(NativeBrowserCanvas.getActiveElement(pointer));
  }

  public String getActiveOuterHTML() {
    return NativeBrowserCanvas.getElementOuterHTML(NativeBrowserCanvas.getActiveElement(pointer));
  }

  public IElement getActiveElement() {
    return element(NativeBrowserCanvas.getActiveElement(pointer));
  }

  public String getAlinkColour() {
    return NativeBrowserCanvas.getAlinkColor(pointer);
  }

  public void putAlinkColour(String newAlinkColour) {
    NativeBrowserCanvas.putAlinkColor(pointer, newAlinkColour);
  }

  public IElementCollection getAll() {
    return collection(NativeBrowserCanvas.getAll(pointer));
  }

  public IElementCollection getAnchors() {
    return collection(NativeBrowserCanvas.getAnchors(pointer));
  }

  public IElementCollection getApplets() {
    return collection(NativeBrowserCanvas.getApplets(pointer));
  }

  public String getBgColour() {
    return NativeBrowserCanvas.getBGColor(pointer);
  }

  public void putBgColour(String newBgColour) {
    NativeBrowserCanvas.putBgColor(pointer, newBgColour);
  }

  public IElement getBody() {
    return element(NativeBrowserCanvas.getBody(pointer));
  }

  public String getCharSet() {
    return NativeBrowserCanvas.getCharSet(pointer);
  }

  /**
   * There is no dedicated setter: the charset is written by property name, while reading uses
   * getCharSet.
   */
  public void putCharSet(String newCharSet) {
    NativeBrowserCanvas.putDocProperty(pointer, "charset", newCharSet);
  }

  public void close() {
    NativeBrowserCanvas.docClose(pointer);
  }

  public String getCookie() {
    return NativeBrowserCanvas.getCookie(pointer);
  }

  public void putCookie(String newCookie) {
    NativeBrowserCanvas.putCookie(pointer, newCookie);
  }

  public IElement createElement(String tagName) {
    return element(NativeBrowserCanvas.createElement(pointer, tagName));
  }

  public String getDefaultCharSet() {
    return NativeBrowserCanvas.getDocProperty(pointer, "defaultCharset");
  }

  public void putDefaultCharSet(String newDefaultCharSet) {
    NativeBrowserCanvas.putDocProperty(pointer, "defaultCharset", newDefaultCharSet);
  }

  public String getDesignMode() {
    return NativeBrowserCanvas.getDocProperty(pointer, "designMode");
  }

  public void putDesignMode(String newDesignMode) {
    NativeBrowserCanvas.putDocProperty(pointer, "designMode", newDesignMode);
  }

  public String getDomain() {
    return NativeBrowserCanvas.getDomain(pointer);
  }

  public void putDomain(String newDomain) {
    NativeBrowserCanvas.putDocProperty(pointer, "domain", newDomain);
  }

  /**
   * Needs the browser pointer as well as the document; a 0 answer from the native gives null.
   */
  public IElement elementFromPoint(long x, long y) {
    return element(NativeBrowserCanvas.getElementFromPoint(browser.nativePtr, pointer, x, y));
  }

  public IElementCollection getEmbeds() {
    return collection(NativeBrowserCanvas.getEmbeds(pointer));
  }

  /**
   * A null extra is passed as null; any other object is passed as its toString text, so Integer 3
   * becomes "3". The native's boolean is returned unchanged.
   */
  public boolean execCommand(String cmdID, boolean doDefault, Object extra) {
    return NativeBrowserCanvas.execCommand(pointer, cmdID, doDefault, extra == null ? null : extra.toString());
  }

  /**
   * docCommand answers in text; Boolean.valueOf is true only for "true" ignoring case, so null or
   * any other text gives false.
   */
  public boolean execCommandShowHelp(String cmdID) {
    return Boolean.valueOf(NativeBrowserCanvas.docCommand(pointer, "execCommandShowHelp", cmdID)).booleanValue();
  }

  /**
   * Same text-to-boolean parse, so a null answer reads as false.
   */
  public boolean getExpando() {
    return Boolean.valueOf(NativeBrowserCanvas.getDocProperty(pointer, "expando")).booleanValue();
  }

  /**
   * Written as the text "true" or "false".
   */
  public void putExpando(boolean newExpando) {
    NativeBrowserCanvas.putDocProperty(pointer, "expando", String.valueOf(newExpando));
  }

  public String getFgColour() {
    return NativeBrowserCanvas.getFgColour(pointer);
  }

  public void putFgColour(String newFgColour) {
    NativeBrowserCanvas.putFgColour(pointer, newFgColour);
  }

  public String getFileCreatedDate() {
    return NativeBrowserCanvas.getDocProperty(pointer, "fileCreatedDate");
  }

  public String getFileModifiedDate() {
    return NativeBrowserCanvas.getFileModifiedDate(pointer);
  }

  public String getFileSize() {
    return NativeBrowserCanvas.getDocProperty(pointer, "fileSize");
  }

  public String getFileUpdatedDate() {
    return NativeBrowserCanvas.getDocProperty(pointer, "fileUpdatedDate");
  }

  public IElementCollection getForms() {
    return collection(NativeBrowserCanvas.getForms(pointer));
  }

  /**
   * A collection of frame elements; getChildFrames gives the frames as Document wrappers instead.
   */
  public IElementCollection getFrames() {
    return collection(NativeBrowserCanvas.getFrames(pointer));
  }

  public IElementCollection getImages() {
    return collection(NativeBrowserCanvas.getImages(pointer));
  }

  public String getLastModified() {
    return NativeBrowserCanvas.getDocProperty(pointer, "lastModified");
  }

  public String getLinkColour() {
    return NativeBrowserCanvas.getLinkColour(pointer);
  }

  public void putLinkColour(String newLinkColour) {
    NativeBrowserCanvas.putLinkColour(pointer, newLinkColour);
  }

  public IElementCollection getLinks() {
    return collection(NativeBrowserCanvas.getLinks(pointer));
  }

  public String getMimeType() {
    return NativeBrowserCanvas.getDocProperty(pointer, "mimeType");
  }

  public String getNameProp() {
    return NativeBrowserCanvas.getDocProperty(pointer, "nameProp");
  }

  /** The plugins, which are the embeds. */
  public IElementCollection getPlugins() {
    return collection(NativeBrowserCanvas.getEmbeds(pointer));
  }

  public String getProtocol() {
    return NativeBrowserCanvas.getDocProperty(pointer, "protocol");
  }

  public boolean queryCommandEnabled(String cmdID) {
    return Boolean.valueOf(NativeBrowserCanvas.docCommand(pointer, "queryCommandEnabled", cmdID)).booleanValue();
  }

  public boolean queryCommandIndeterm(String cmdID) {
    return Boolean.valueOf(NativeBrowserCanvas.docCommand(pointer, "queryCommandIndeterm", cmdID)).booleanValue();
  }

  public boolean queryCommandState(String cmdID) {
    return Boolean.valueOf(NativeBrowserCanvas.docCommand(pointer, "queryCommandState", cmdID)).booleanValue();
  }

  public boolean queryCommandSupported(String cmdID) {
    return Boolean.valueOf(NativeBrowserCanvas.docCommand(pointer, "queryCommandSupported", cmdID)).booleanValue();
  }

  public String queryCommandText(String cmdID) {
    return NativeBrowserCanvas.docCommand(pointer, "queryCommandText", cmdID);
  }

  public Object queryCommandValue(String cmdID) {
    return NativeBrowserCanvas.docCommand(pointer, "queryCommandValue", cmdID);
  }

  public String getReadyState() {
    return NativeBrowserCanvas.getDocProperty(pointer, "readyState");
  }

  public String getReferrer() {
    return NativeBrowserCanvas.getReferrer(pointer);
  }

  /**
   * Filters the all-elements collection by the script tag, since there is no dedicated native for
   * scripts.
   */
  public IElementCollection getScripts() {
    return collection(NativeBrowserCanvas.getElementCollectionTags(NativeBrowserCanvas.getAll(pointer), "script"));
  }

  public String getSecurity() {
    return NativeBrowserCanvas.getDocProperty(pointer, "security");
  }

  /**
   * The array length comes from the native count; each StyleSheet holds the canvas and its index,
   * not this document's pointer, so a count of 2 gives sheets 0 and 1.
   */
  public IStyleSheet[] getStyleSheets() {
    IStyleSheet[] sheets = new IStyleSheet[NativeBrowserCanvas.getStyleSheetCount(pointer)];
    for (int i = 0; i < sheets.length; i++)
      sheets[i] = new StyleSheet(browser, i);
    return sheets;
  }

  public String getTitle() {
    return NativeBrowserCanvas.getDocTitle(pointer);
  }

  public void putTitle(String newTitle) {
    NativeBrowserCanvas.putDocTitle(pointer, newTitle);
  }

  public String getURL() {
    return NativeBrowserCanvas.getDocURL(pointer);
  }

  public void putURL(String newURL) {
    NativeBrowserCanvas.putDocProperty(pointer, "URL", newURL);
  }

  public String getVlinkColour() {
    return NativeBrowserCanvas.getVLinkColour(pointer);
  }

  public void putVlinkColour(String newVlinkColour) {
    NativeBrowserCanvas.putVLinkColour(pointer, newVlinkColour);
  }

  public void open() {
    NativeBrowserCanvas.docOpen(pointer);
  }

  public void write(String html) {
    NativeBrowserCanvas.docWrite(pointer, html);
  }

  public void writeln(String html) {
    NativeBrowserCanvas.docWriteln(pointer, html);
  }

  public String getSelectedText() {
    return NativeBrowserCanvas.getDocSelectedText(browser.nativePtr, pointer);
  }

  /**
   * A 0 pointer from the native gives null.
   */
  public IRange createRange() {
    return range(NativeBrowserCanvas.createRange(pointer));
  }

  /**
   * Needs the browser pointer too, since the selection belongs to the browser.
   */
  public IRange getSelectionAsRange() {
    return range(NativeBrowserCanvas.getSelectionAsRange(browser.nativePtr, pointer));
  }

  public IElement getElementById(String id) {
    return element(NativeBrowserCanvas.getElementById(pointer, id));
  }

  /**
   * Each child frame pointer gets a new Document, which also adds itself to the canvas's document
   * list; an empty array gives an empty result.
   */
  public IDocument[] getChildFrames() {
    int[] frames = NativeBrowserCanvas.getChildFrames(pointer);
    IDocument[] docs = new IDocument[frames.length];
    for (int i = 0; i < frames.length; i++)
      docs[i] = new Document(frames[i], browser);
    return docs;
  }

  /**
   * Identity is by native pointer: another Document with the same pointer is equal, while any
   * other IDocument or null is not. This overloads rather than overrides Object.equals, so
   * hash-based collections still use reference identity.
   */
  public boolean equals(IDocument doc) {
    return doc instanceof Document && ((Document) doc).pointer == pointer;
  }

  /**
   * The native listener is attached on the first add only; later adds just join scrollManager.
   */
  public void addScrollPositionListener(ScrollPositionListener listener) {
    if (!scrollListenerAdded) {
      NativeBrowserCanvas.addScrollBarListener(browser.nativePtr, pointer);
      scrollListenerAdded = true;
    }
    scrollManager.addListener(listener);
  }

  /**
   * Only the Java-side list changes; the native listener stays attached and scrollListenerAdded
   * stays true.
   */
  public void removeScrollPositionListener(ScrollPositionListener listener) {
    scrollManager.removeListener(listener);
  }

  public void scrollTo(long x, long y) {
    NativeBrowserCanvas.documentScrollTo(pointer, x, y);
  }

  /**
   * Same native as the Object version, but its boolean result is dropped.
   */
  public void execCommand(String cmdID, boolean doDefault, String extra) {
    NativeBrowserCanvas.execCommand(pointer, cmdID, doDefault, extra);
  }

  /**
   * Needs both the browser and the document pointer, like getSelectedText.
   */
  public String getDocumentSource() {
    return NativeBrowserCanvas.getPageSource(browser.nativePtr, pointer);
  }

  public void deleteSelectedText() {
    NativeBrowserCanvas.deleteSelectedText(pointer);
  }
}
