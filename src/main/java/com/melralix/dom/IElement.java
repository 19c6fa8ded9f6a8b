/*
 * The element-level DOM contract: get and put pairs for element properties and HTML, plus layout
 * offsets, attributes, parent and child navigation, and text-node access. Example's text walk
 * relies on getChildElements, isTextNode and getTextNodeText.
 */
package com.melralix.dom;

public interface IElement
{
  public String getClassName();

  public void putClassName(String className);

  public void click();

  public boolean contains(IElement value);

  public IElementCollection filters();

  public String getAttribute(String attrName, long attrFlags);

  public String getId();

  public void putId(String id);

  public String getInnerHTML();

  public void putInnerHTML(String html);

  public String getInnerText();

  public void putInnerText(String innerText);

  public void insertAdjacentHTML(String where, String html);

  public void insertAdjacentText(String where, String text);

  public boolean isTextEdit();

  public String getLang();

  public void putLang(String lang);

  public String getLanguage();

  public void putLanguage(String language);

  public long getOffsetHeight();

  public long getOffsetLeft();

  public IElement getOffsetParent();

  public long getOffsetTop();

  public long getOffsetWidth();

  public String getOuterHTML();

  public void putOuterHTML(String html);

  public String getOuterText();

  public void putOuterText(String outerText);

  public IElement getParentElement();

  public IElement getParentTextEdit();

  /**
   * removeAttribute and getAttribute take a flags argument, and setAttribute takes an Object
   * value, which the Linux Element sends as String.valueOf text.
   */
  public boolean removeAttribute(String attrName, long attrFlags);

  public void scrollIntoView(boolean alignToTop);

  public void setAttribute(String name, Object value, long flags);

  public long getSourceIndex();

  public String getTagName();

  public String getTitle();

  public void putTitle(String title);

  public IElementCollection getChildElements();

  public boolean isTextNode();

  public String getTextNodeText();

  public String toString();

  public void insertElementAdjHTML(String where, String html);

  public String getValue();

  public String[] getAttributes();

  /**
   * Overloads Object.equals with an IElement parameter, so it is chosen only when the static
   * argument type is IElement or a subtype.
   */
  public boolean equals(IElement elem);

  public void setValue(String value);
}
