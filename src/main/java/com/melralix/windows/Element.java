/*
 * Wraps a native element pointer; each IElement call passes it to a static native of
 * NativeBrowserCanvas. Element and collection pointers returned by those natives are wrapped with
 * the same canvas, where element() maps pointer 0 to null. Properties without a dedicated native
 * go by DOM name through getElementProperty and putElementProperty. Text and int answers are
 * turned into Java booleans here.
 */
package com.melralix.windows;

import com.melralix.dom.IElement;
import com.melralix.dom.IElementCollection;

/**
 * An element (or text node) of a native browser's document: each call is a native of its canvas.
 */
public final class Element implements IElement {
  /**
   * Native handle; contains and equals pass it together with the other element's handle.
   */
  final int pointer;
  protected NativeBrowserCanvas browser;

  Element(int pointer, NativeBrowserCanvas browser) {
    this.pointer = pointer;
    this.browser = browser;
  }

  /** The element of a pointer, null for none. */
  static Element element(int pointer, NativeBrowserCanvas browser) {
    return pointer == 0 ? null : new Element(pointer, browser);
  }

  public String getClassName() {
    return NativeBrowserCanvas.getElementClassName(pointer);
  }

  public void putClassName(String className) {
    NativeBrowserCanvas.putElementClassName(pointer, className);
  }

  public void click() {
    NativeBrowserCanvas.ElementClick(pointer);
  }

  /**
   * The argument must be an Element of this package, or the cast throws ClassCastException; a null
   * argument throws NullPointerException. A native answer of 1 means true and anything else false.
   */
  public boolean contains(IElement value) {
    return NativeBrowserCanvas.ElementContains(pointer, ((Element) value).pointer) == 1;
  }

  public IElementCollection filters() {
    return null;
  }

  public String getAttribute(String attrName, long attrFlags) {
    return NativeBrowserCanvas.getElementAttribute(pointer, attrName);
  }

  public String getId() {
    return NativeBrowserCanvas.getElementID(pointer);
  }

  public void putId(String id) {
    NativeBrowserCanvas.putElementID(pointer, id);
  }

  public String getInnerHTML() {
    return NativeBrowserCanvas.getElementInnerHTML(pointer);
  }

  public void putInnerHTML(String html) {
    NativeBrowserCanvas.putElementInnerHTML(pointer, html);
  }

  /**
   * innerText has no dedicated native and goes by property name.
   */
  public String getInnerText() {
    return NativeBrowserCanvas.getElementProperty(pointer, "innerText");
  }

  public void putInnerText(String innerText) {
    NativeBrowserCanvas.putElementProperty(pointer, "innerText", innerText);
  }

  public void insertAdjacentHTML(String where, String html) {
    NativeBrowserCanvas.insertElementAdjHTML(pointer, where, html);
  }

  /**
   * Escapes & before <, so the ampersands added for &lt; are not escaped again: "a<b&c" becomes
   * "a&lt;b&amp;c".
   */
  public void insertAdjacentText(String where, String text) {
    insertAdjacentHTML(where, text.replace("&", "&amp;").replace("<", "&lt;"));
  }

  /**
   * True only when the text answer is "true" ignoring case, so null gives false.
   */
  public boolean isTextEdit() {
    return Boolean.valueOf(NativeBrowserCanvas.getElementProperty(pointer, "isTextEdit")).booleanValue();
  }

  public String getLang() {
    return NativeBrowserCanvas.getElementLang(pointer);
  }

  public void putLang(String lang) {
    NativeBrowserCanvas.putElementLang(pointer, lang);
  }

  public String getLanguage() {
    return NativeBrowserCanvas.getElementProperty(pointer, "language");
  }

  public void putLanguage(String language) {
    NativeBrowserCanvas.putElementProperty(pointer, "language", language);
  }

  /**
   * The native's int widens to the interface's long.
   */
  public long getOffsetHeight() {
    return NativeBrowserCanvas.getElementOffsetHeight(pointer);
  }

  public long getOffsetLeft() {
    return NativeBrowserCanvas.getElementOffsetLeft(pointer);
  }

  /**
   * Null when the native answers 0.
   */
  public IElement getOffsetParent() {
    return element(NativeBrowserCanvas.getElementOffsetParent(pointer), browser);
  }

  public long getOffsetTop() {
    return NativeBrowserCanvas.getElementOffsetTop(pointer);
  }

  public long getOffsetWidth() {
    return NativeBrowserCanvas.getElementOffsetWidth(pointer);
  }

  public String getOuterHTML() {
    return NativeBrowserCanvas.getElementOuterHTML(pointer);
  }

  public void putOuterHTML(String html) {
    NativeBrowserCanvas.putElementOuterHTML(pointer, html);
  }

  public String getOuterText() {
    return NativeBrowserCanvas.getElementProperty(pointer, "outerText");
  }

  public void putOuterText(String outerText) {
    NativeBrowserCanvas.putElementProperty(pointer, "outerText", outerText);
  }

  public IElement getParentElement() {
    return element(NativeBrowserCanvas.getElementParentElement(pointer), browser);
  }

  public IElement getParentTextEdit() {
    return null;
  }

  /**
   * Any nonzero native answer counts as removed.
   */
  public boolean removeAttribute(String attrName, long attrFlags) {
    return NativeBrowserCanvas.removeElementAttribute(pointer, attrName) != 0;
  }

  public void scrollIntoView(boolean alignToTop) {
    NativeBrowserCanvas.scrollElementIntoView(pointer, alignToTop);
  }

  /**
   * value goes through String.valueOf, so a null value is written as the text "null".
   */
  public void setAttribute(String name, Object value, long flags) {
    NativeBrowserCanvas.setElementAttribute(pointer, name, String.valueOf(value));
  }

  public long getSourceIndex() {
    return NativeBrowserCanvas.getElementSourceIndex(pointer);
  }

  public String getTagName() {
    return NativeBrowserCanvas.getElementTag(pointer);
  }

  public String getTitle() {
    return NativeBrowserCanvas.getElementTitle(pointer);
  }

  public void putTitle(String title) {
    NativeBrowserCanvas.putElementTitle(pointer, title);
  }

  /**
   * Always returns a collection object, even for pointer 0, unlike element().
   */
  public IElementCollection getChildElements() {
    return new ElementCollection(NativeBrowserCanvas.getElementChildren(pointer), browser);
  }

  public boolean isTextNode() {
    return NativeBrowserCanvas.isElementTextNode(pointer);
  }

  public String getTextNodeText() {
    return NativeBrowserCanvas.getElementTextNodeText(pointer);
  }

  /**
   * Same as insertAdjacentHTML.
   */
  public void insertElementAdjHTML(String where, String html) {
    insertAdjacentHTML(where, html);
  }

  public String getValue() {
    return NativeBrowserCanvas.getElementValue(pointer);
  }

  public String[] getAttributes() {
    return NativeBrowserCanvas.getElementAttributes(pointer);
  }

  /**
   * Overloads rather than overrides Object.equals; the argument must be an Element, and a native
   * answer of 1 means equal.
   */
  public boolean equals(IElement elem) {
    return NativeBrowserCanvas.ElementEquals(pointer, ((Element) elem).pointer) == 1;
  }

  public void setValue(String value) {
    NativeBrowserCanvas.setElementValue(pointer, value);
  }
}
