/*
 * Stand-in for the native browser library (not a rebuilt browser): the DOM natives of
 * NativeMozillaLibrary, from getDocument to getRangeAncestorContainer, over the engine stand-in's
 * Dom. Every node, collection, range and location is an integer handle of Dom, the document's
 * too (getDocument gives the handle of the browser's document), so that a handle given out works
 * in every later call; 0 stands for none. A DOM click or value set goes through the engine's
 * Browser, whose callbacks reach the project's NativeMozillaLibrary.onClick, onCheckBoxChange,
 * onRadioSelected, onButtonClicked and onInputTextChanged with the element's handle.
 */
package com.melralix.linux;

import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

import com.melralix.stub.Browser;
import com.melralix.stub.Dom;
import com.melralix.stub.Engine;

public class LinuxDomStandIn
{
  private static Document doc(int h)
  {
    return Dom.document(h);
  }

  private static Node node(int h)
  {
    return Dom.node(h);
  }

  private static Dom.Range range(int h)
  {
    return Dom.range(h);
  }

  private static Dom.Location location(int h)
  {
    return Dom.location(h);
  }

  private static int collection(List<Node> list)
  {
    return Dom.handle(list);
  }

  // the document

  /** The handle of the document of a browser (its id). */
  public static int getDocument(int browser)
  {
    Browser b = Engine.get(browser);
    return b == null ? 0 : Dom.handle(b.document);
  }

  public static String getDocTitle(int document)
  {
    Document d = doc(document);
    return d == null ? "" : Dom.title(d);
  }

  public static String getBGColor(int document)
  {
    Document d = doc(document);
    return d == null ? "" : Dom.color(d, Dom.BG_COLOR);
  }

  public static String getAlinkColor(int document)
  {
    Document d = doc(document);
    return d == null ? "" : Dom.color(d, Dom.ALINK_COLOR);
  }

  public static String getCharSet(int document)
  {
    Document d = doc(document);
    return d == null ? "" : Dom.charset(d);
  }

  public static String getCookie(int document)
  {
    Document d = doc(document);
    return d == null ? "" : Dom.cookie(d);
  }

  public static String getDomain(int document)
  {
    Document d = doc(document);
    return d == null ? "" : Dom.domain(d);
  }

  public static String getFgColour(int document)
  {
    Document d = doc(document);
    return d == null ? "" : Dom.color(d, Dom.FG_COLOR);
  }

  public static String getFileModifiedDate(int document)
  {
    Document d = doc(document);
    return d == null ? "" : Dom.lastModified(d);
  }

  public static String getLinkColour(int document)
  {
    Document d = doc(document);
    return d == null ? "" : Dom.color(d, Dom.LINK_COLOR);
  }

  public static int getAll(int document)
  {
    Document d = doc(document);
    return d == null ? 0 : collection(Dom.all(d));
  }

  public static int getActiveElement(int document)
  {
    Document d = doc(document);
    return d == null ? 0 : Dom.handle(Dom.activeElement(d));
  }

  public static void putBgColor(int document, String colour)
  {
    Document d = doc(document);
    if (d != null) {
      Dom.setColor(d, Dom.BG_COLOR, colour);
    }
  }

  public static int getAnchors(int document)
  {
    Document d = doc(document);
    return d == null ? 0 : collection(Dom.anchors(d));
  }

  public static int getBody(int document)
  {
    Document d = doc(document);
    return d == null ? 0 : Dom.handle(Dom.body(d));
  }

  public static void putAlinkColor(int document, String colour)
  {
    Document d = doc(document);
    if (d != null) {
      Dom.setColor(d, Dom.ALINK_COLOR, colour);
    }
  }

  public static int getApplets(int document)
  {
    Document d = doc(document);
    return d == null ? 0 : collection(Dom.applets(d));
  }

  public static void putCookie(int document, String cookie)
  {
    Document d = doc(document);
    if (d != null) {
      Dom.setCookie(d, cookie);
    }
  }

  public static int createElement(int document, String tag)
  {
    Document d = doc(document);
    return d == null ? 0 : Dom.handle(Dom.createElement(d, tag));
  }

  public static int getEmbeds(int document)
  {
    Document d = doc(document);
    return d == null ? 0 : collection(Dom.embeds(d));
  }

  public static void docWrite(int document, String html)
  {
    Document d = doc(document);
    if (d != null) {
      Dom.write(d, html);
    }
  }

  public static void docWriteln(int document, String html)
  {
    Document d = doc(document);
    if (d != null) {
      Dom.write(d, (html == null ? "" : html) + "\n");
    }
  }

  public static void docOpen(int document)
  {
    Document d = doc(document);
    if (d != null) {
      Dom.open(d);
    }
  }

  public static void docClose(int document)
  {
    Document d = doc(document);
    if (d != null) {
      Dom.close(d);
    }
  }

  public static void putFgColour(int document, String colour)
  {
    Document d = doc(document);
    if (d != null) {
      Dom.setColor(d, Dom.FG_COLOR, colour);
    }
  }

  public static String getReferrer(int document)
  {
    Document d = doc(document);
    return d == null ? "" : Dom.referrer(d);
  }

  public static int getLocation(int document)
  {
    Document d = doc(document);
    return d == null ? 0 : Dom.handle(Dom.location(d));
  }

  public static int getElementFromPoint(int browser, int document, long x, long y)
  {
    Document d = doc(document);
    return d == null ? 0 : Dom.handle(Dom.elementFromPoint(d, x, y));
  }

  public static int getForms(int document)
  {
    Document d = doc(document);
    return d == null ? 0 : collection(Dom.forms(d));
  }

  public static int getFrames(int document)
  {
    Document d = doc(document);
    return d == null ? 0 : collection(Dom.frames(d));
  }

  public static int getImages(int document)
  {
    Document d = doc(document);
    return d == null ? 0 : collection(Dom.images(d));
  }

  public static void putLinkColour(int document, String colour)
  {
    Document d = doc(document);
    if (d != null) {
      Dom.setColor(d, Dom.LINK_COLOR, colour);
    }
  }

  public static int getLinks(int document)
  {
    Document d = doc(document);
    return d == null ? 0 : collection(Dom.links(d));
  }

  public static String getVLinkColour(int document)
  {
    Document d = doc(document);
    return d == null ? "" : Dom.color(d, Dom.VLINK_COLOR);
  }

  public static void putVLinkColour(int document, String colour)
  {
    Document d = doc(document);
    if (d != null) {
      Dom.setColor(d, Dom.VLINK_COLOR, colour);
    }
  }

  public static String getDocURL(int document)
  {
    Document d = doc(document);
    return d == null ? "" : Dom.url(d);
  }

  public static void putDocTitle(int document, String title)
  {
    Document d = doc(document);
    if (d != null) {
      Dom.setTitle(d, title);
    }
  }

  /** The selected text of a browser (its id) whose document is given. */
  public static String getDocSelectedText(int browser, int document)
  {
    Document d = doc(document);
    Browser b = d == null ? Engine.get(browser) : Dom.browserOf(d);
    return b == null ? "" : b.selectedText();
  }

  public static int createRange(int document)
  {
    Document d = doc(document);
    return d == null ? 0 : Dom.handle(Dom.createRange(d));
  }

  /** The selection of a browser (its id) as a range of its document, 0 when nothing is selected. */
  public static int getSelectionAsRange(int browser, int document)
  {
    Document d = doc(document);
    Browser b = d == null ? Engine.get(browser) : Dom.browserOf(d);
    Dom.Range r = b == null ? null : b.selection;
    if (r == null || (d != null && Dom.documentOf(r.startNode) != d)) {
      return 0;
    }
    return Dom.handle(r);
  }

  public static int getElementById(int document, String id)
  {
    Document d = doc(document);
    return d == null ? 0 : Dom.handle(Dom.getElementById(d, id));
  }

  /** The documents of the child frames: none, frames are not loaded by the engine. */
  public static int[] getChildFrames(int document)
  {
    return new int[0];
  }

  /** Nothing to register: every scroll of the engine's browser reaches onScrollChange with its document's handle. */
  public static void addScrollBarListener(int browser, int document)
  {
  }

  public static void documentScrollTo(int document, long x, long y)
  {
    Document d = doc(document);
    Browser b = d == null ? null : Dom.browserOf(d);
    if (b != null) {
      b.scrollTo((int) x, (int) y);
    }
  }

  public static void deleteSelectedText(int document)
  {
    Document d = doc(document);
    if (d != null) {
      Dom.deleteSelection(d);
    }
  }

  public static boolean execCommand(int document, String command, boolean showUI, String value)
  {
    Document d = doc(document);
    return d != null && Dom.execCommand(d, command, showUI, value);
  }

  // collections

  public static int getElementCollectionLength(int collection)
  {
    return Dom.collection(collection).size();
  }

  public static int getElementCollectionItem(int collection, int index)
  {
    List<Node> list = Dom.collection(collection);
    return index < 0 || index >= list.size() ? 0 : Dom.handle(list.get(index));
  }

  public static int getElementCollectionTags(int collection, String tag)
  {
    return collection(Dom.tags(Dom.collection(collection), tag));
  }

  // elements (and text nodes)

  public static String getElementTag(int element)
  {
    Node n = node(element);
    return n == null ? "" : Dom.tagName(n);
  }

  public static String getElementInnerHTML(int element)
  {
    Node n = node(element);
    return n == null ? "" : Dom.innerHTML(n);
  }

  public static String getElementClassName(int element)
  {
    Node n = node(element);
    return n == null ? "" : Dom.attribute(n, "class");
  }

  public static void putElementClassName(int element, String className)
  {
    Node n = node(element);
    if (n != null) {
      Dom.setAttribute(n, "class", className);
    }
  }

  public static String getElementID(int element)
  {
    Node n = node(element);
    return n == null ? "" : Dom.attribute(n, "id");
  }

  public static void putElementID(int element, String id)
  {
    Node n = node(element);
    if (n != null) {
      Dom.setAttribute(n, "id", id);
    }
  }

  public static String getElementAttribute(int element, String name)
  {
    Node n = node(element);
    return n == null ? "" : Dom.attribute(n, name);
  }

  public static void putElementInnerHTML(int element, String html)
  {
    Node n = node(element);
    if (n != null) {
      Dom.setInnerHTML(n, html);
    }
  }

  public static void insertElementAdjHTML(int element, String where, String html)
  {
    Node n = node(element);
    if (n != null) {
      Dom.insertAdjacentHTML(n, where, html);
    }
  }

  public static void scrollElementIntoView(int element, boolean alignToTop)
  {
    Node n = node(element);
    if (n != null) {
      Dom.scrollIntoView(n, alignToTop);
    }
  }

  public static String getElementTitle(int element)
  {
    Node n = node(element);
    return n == null ? "" : Dom.attribute(n, "title");
  }

  public static void putElementTitle(int element, String title)
  {
    Node n = node(element);
    if (n != null) {
      Dom.setAttribute(n, "title", title);
    }
  }

  /** A DOM click: the element's browser clicks it, calling onClick and the callback of its kind. */
  public static void ElementClick(int element)
  {
    Element e = Dom.element(element);
    Browser b = e == null ? null : Dom.browserOf(e);
    if (b != null) {
      b.click(e);
    }
  }

  public static int ElementContains(int element, int other)
  {
    Node a = node(element);
    Node b = node(other);
    return a != null && b != null && Dom.contains(a, b) ? 1 : 0;
  }

  public static int getElementParentElement(int element)
  {
    Node n = node(element);
    return n == null ? 0 : Dom.handle(Dom.parent(n));
  }

  public static String getElementOuterHTML(int element)
  {
    Node n = node(element);
    return n == null ? "" : Dom.outerHTML(n);
  }

  public static void putElementOuterHTML(int element, String html)
  {
    Node n = node(element);
    if (n != null) {
      Dom.setOuterHTML(n, html);
    }
  }

  public static void setElementAttribute(int element, String name, String value)
  {
    Node n = node(element);
    if (n != null) {
      Dom.setAttribute(n, name, value);
    }
  }

  public static int removeElementAttribute(int element, String name)
  {
    Node n = node(element);
    return n != null && Dom.removeAttribute(n, name) ? 1 : 0;
  }

  public static int getElementOffsetTop(int element)
  {
    Node n = node(element);
    return n == null ? 0 : Dom.offsetTop(n);
  }

  public static int getElementOffsetLeft(int element)
  {
    Node n = node(element);
    return n == null ? 0 : Dom.offsetLeft(n);
  }

  public static int getElementOffsetWidth(int element)
  {
    Node n = node(element);
    return n == null ? 0 : Dom.offsetWidth(n);
  }

  public static int getElementOffsetHeight(int element)
  {
    Node n = node(element);
    return n == null ? 0 : Dom.offsetHeight(n);
  }

  public static int getElementSourceIndex(int element)
  {
    Node n = node(element);
    return n == null ? -1 : Dom.sourceIndex(n);
  }

  public static int getElementOffsetParent(int element)
  {
    Node n = node(element);
    return n == null ? 0 : Dom.handle(Dom.offsetParent(n));
  }

  public static String getElementLang(int element)
  {
    Node n = node(element);
    return n == null ? "" : Dom.attribute(n, "lang");
  }

  public static void putElementLang(int element, String lang)
  {
    Node n = node(element);
    if (n != null) {
      Dom.setAttribute(n, "lang", lang);
    }
  }

  public static int getElementChildren(int element)
  {
    Node n = node(element);
    return n == null ? 0 : collection(Dom.children(n));
  }

  public static boolean isElementTextNode(int element)
  {
    Node n = node(element);
    return n != null && Dom.isText(n);
  }

  public static String getElementTextNodeText(int element)
  {
    Node n = node(element);
    return n == null ? "" : Dom.text(n);
  }

  public static String getElementValue(int element)
  {
    Node n = node(element);
    return n == null ? "" : Dom.value(n);
  }

  /** Sets a value: through the element's browser, which calls onInputTextChanged for a text input. */
  public static void setElementValue(int element, String value)
  {
    Element e = Dom.element(element);
    if (e == null) {
      return;
    }
    Browser b = Dom.browserOf(e);
    if (b != null) {
      b.setValue(e, value);
    } else {
      e.val(value == null ? "" : value);
    }
  }

  public static int ElementEquals(int element, int other)
  {
    Node a = node(element);
    return a != null && a == node(other) ? 1 : 0;
  }

  // location

  public static void assignLocation(int location, String url)
  {
    Dom.Location l = location(location);
    if (l != null) {
      l.assign(url);
    }
  }

  public static String getLocationPathName(int location)
  {
    Dom.Location l = location(location);
    return l == null ? "" : l.pathname();
  }

  public static String getLocationHref(int location)
  {
    Dom.Location l = location(location);
    return l == null ? "" : l.href();
  }

  public static void putLocationHref(int location, String url)
  {
    assignLocation(location, url);
  }

  public static String getLocationToString(int location)
  {
    Dom.Location l = location(location);
    return l == null ? "" : l.toString();
  }

  public static String getLocationHash(int location)
  {
    Dom.Location l = location(location);
    return l == null ? "" : l.hash();
  }

  public static String getLocationHost(int location)
  {
    Dom.Location l = location(location);
    return l == null ? "" : l.host();
  }

  public static String getLocationHostname(int location)
  {
    Dom.Location l = location(location);
    return l == null ? "" : l.hostname();
  }

  public static String getLocationPort(int location)
  {
    Dom.Location l = location(location);
    return l == null ? "" : l.port();
  }

  public static String getLocationProtocol(int location)
  {
    Dom.Location l = location(location);
    return l == null ? "" : l.protocol();
  }

  public static String getLocationSearch(int location)
  {
    Dom.Location l = location(location);
    return l == null ? "" : l.search();
  }

  /**
   * The force flag is ignored, and the result is always an empty string; in Gecko,
   * location.reload(true) bypasses the cache.
   */
  public static String reloadLocation(int location, boolean force)
  {
    Dom.Location l = location(location);
    if (l != null) {
      l.reload();
    }
    return "";
  }

  /**
   * Runs the same path as assignLocation. In the DOM, location.replace replaces the current
   * session history entry instead of adding one, so any such difference here rests only on
   * Dom.Location.assign.
   */
  public static String replaceLocation(int location, String url)
  {
    assignLocation(location, url);
    return "";
  }

  // ranges

  public static String rangeToString(int range)
  {
    Dom.Range r = range(range);
    return r == null ? "" : r.text();
  }

  public static int getRangeEndOffset(int range)
  {
    Dom.Range r = range(range);
    return r == null ? 0 : r.endOffset;
  }

  public static int getRangeEndContainer(int range)
  {
    Dom.Range r = range(range);
    return r == null ? 0 : Dom.handle(r.endNode);
  }

  public static int getRangeStartOffset(int range)
  {
    Dom.Range r = range(range);
    return r == null ? 0 : r.startOffset;
  }

  public static int getRangeStartContainer(int range)
  {
    Dom.Range r = range(range);
    return r == null ? 0 : Dom.handle(r.startNode);
  }

  public static void surroundRangeContents(int range, int element)
  {
    Dom.Range r = range(range);
    Element e = Dom.element(element);
    if (r != null && e != null) {
      r.surroundContents(e);
    }
  }

  public static void deleteRangeContents(int range)
  {
    Dom.Range r = range(range);
    if (r != null) {
      r.deleteContents();
    }
  }

  public static void setRangeStart(int range, int node, int offset)
  {
    Dom.Range r = range(range);
    Node n = node(node);
    if (r != null && n != null) {
      r.setStart(n, offset);
    }
  }

  public static void setRangeEndAfter(int range, int node)
  {
    Dom.Range r = range(range);
    Node n = node(node);
    if (r != null && n != null) {
      r.setEndAfter(n);
    }
  }

  public static void setRangeStartBefore(int range, int node)
  {
    Dom.Range r = range(range);
    Node n = node(node);
    if (r != null && n != null) {
      r.setStartBefore(n);
    }
  }

  public static void setRangeStartAfter(int range, int node)
  {
    Dom.Range r = range(range);
    Node n = node(node);
    if (r != null && n != null) {
      r.setStartAfter(n);
    }
  }

  public static void setRangeEnd(int range, int node, int offset)
  {
    Dom.Range r = range(range);
    Node n = node(node);
    if (r != null && n != null) {
      r.setEnd(n, offset);
    }
  }

  public static void setRangeEndBefore(int range, int node)
  {
    Dom.Range r = range(range);
    Node n = node(node);
    if (r != null && n != null) {
      r.setEndBefore(n);
    }
  }

  public static void collapseRange(int range, boolean toStart)
  {
    Dom.Range r = range(range);
    if (r != null) {
      r.collapse(toStart);
    }
  }

  public static int getRangeAncestorContainer(int range)
  {
    Dom.Range r = range(range);
    return r == null ? 0 : Dom.handle(r.commonAncestor());
  }
}
