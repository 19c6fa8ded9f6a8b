/*
 * The document-level DOM contract for a loaded page: get and put pairs for document properties,
 * plus element collections, editing commands, ranges, style sheets, frames and scroll listening.
 * Elements come back as IElement and groups of them as IElementCollection. createRange and
 * getSelectionAsRange give IRange objects, and getChildFrames gives each frame its own IDocument.
 */
package com.melralix.dom;

import com.melralix.event.ScrollPositionListener;

public interface IDocument
{
  public void setActiveInnerHTML(String innerHTML);

  public void setActiveOuterHTML(String outerHTML);

  public String getActiveInnerHTML();

  public String getActiveOuterHTML();

  public IElement getActiveElement();

  public String getAlinkColour();

  public void putAlinkColour(String newAlinkColour);

  public IElementCollection getAll();

  public IElementCollection getAnchors();

  public IElementCollection getApplets();

  public String getBgColour();

  public void putBgColour(String newBgColour);

  public IElement getBody();

  public String getCharSet();

  public void putCharSet(String newCharSet);

  public void close();

  public String getCookie();

  public void putCookie(String newCookie);

  public IElement createElement(String tagName);

  public String getDefaultCharSet();

  public void putDefaultCharSet(String newDefaultCharSet);

  public String getDesignMode();

  public void putDesignMode(String newDesignMode);

  public String getDomain();

  public void putDomain(String newDomain);

  public IElement elementFromPoint(long x, long y);

  public IElementCollection getEmbeds();

  /**
   * The two execCommand overloads differ in the extra argument and the return type. A String
   * argument picks the void version at compile time, so getting the boolean result with a string
   * extra needs a cast to Object.
   */
  public boolean execCommand(String cmdID, boolean doDefault, Object extra);

  public boolean execCommandShowHelp(String cmdID);

  public boolean getExpando();

  public void putExpando(boolean newExpando);

  public String getFgColour();

  public void putFgColour(String newFgColour);

  public String getFileCreatedDate();

  public String getFileModifiedDate();

  public String getFileSize();

  public String getFileUpdatedDate();

  public IElementCollection getForms();

  public IElementCollection getFrames();

  public IElementCollection getImages();

  public String getLastModified();

  public String getLinkColour();

  public void putLinkColour(String newLinkColour);

  public IElementCollection getLinks();

  public String getMimeType();

  public String getNameProp();

  public IElementCollection getPlugins();

  public String getProtocol();

  public boolean queryCommandEnabled(String cmdID);

  public boolean queryCommandIndeterm(String cmdID);

  public boolean queryCommandState(String cmdID);

  public boolean queryCommandSupported(String cmdID);

  public String queryCommandText(String cmdID);

  public Object queryCommandValue(String cmdID);

  public String getReadyState();

  public String getReferrer();

  public IElementCollection getScripts();

  public String getSecurity();

  /**
   * Style sheets come back as an array, not as a collection, and each IStyleSheet gives its rules
   * by index.
   */
  public IStyleSheet[] getStyleSheets();

  public String getTitle();

  public void putTitle(String newTitle);

  /**
   * Redeclaring toString changes nothing for the compiler, since every object already has it.
   */
  public String toString();

  public String getURL();

  public void putURL(String newURL);

  public String getVlinkColour();

  public void putVlinkColour(String newVlinkColour);

  public void open();

  public void write(String html);

  public void writeln(String html);

  public String getSelectedText();

  public IRange createRange();

  public IRange getSelectionAsRange();

  public IElement getElementById(String id);

  public IDocument[] getChildFrames();

  /**
   * This equals takes an IDocument, so it overloads Object.equals rather than overriding it.
   * Collections, and code holding the document as Object, still use Object's equals.
   */
  public boolean equals(IDocument doc);

  public void addScrollPositionListener(ScrollPositionListener listener);

  public void removeScrollPositionListener(ScrollPositionListener listener);

  public void scrollTo(long x, long y);

  public void execCommand(String cmdID, boolean doDefault, String extra);

  public String getDocumentSource();

  public void deleteSelectedText();
}
