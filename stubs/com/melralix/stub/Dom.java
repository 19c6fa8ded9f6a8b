/*
 * Stand-in for the native browser library (not a rebuilt browser): the DOM side of the plain
 * engine stand-in, over jsoup. It hands nodes, collections, ranges and locations out as integer
 * handles and does the generic DOM operations that the platforms' stand-ins share.
 * There is no renderer: element geometry is plain, one row of ROW_HEIGHT pixels per element in
 * document order, as wide as the canvas. Clicks and value sets, which fire callbacks, are the
 * engine Browser's (click, setValue), as are the selection's text and selectAll.
 */
package com.melralix.stub;

import java.io.File;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

public final class Dom
{
  /** The height of one element's row in the plain geometry. */
  public static final int ROW_HEIGHT = 20;

  /** The body attributes behind the document's colours. */
  public static final String BG_COLOR = "bgcolor";
  public static final String FG_COLOR = "text";
  public static final String LINK_COLOR = "link";
  public static final String ALINK_COLOR = "alink";
  public static final String VLINK_COLOR = "vlink";

  /* Handles start here, apart from the engine's browser ids. */
  private static final int FIRST_HANDLE = 0x10000;

  private static final Map<Object, Integer> HANDLES = new IdentityHashMap<>();
  private static final Map<Integer, Object> OBJECTS = new HashMap<>();
  private static int next = FIRST_HANDLE;

  /* Elements made by createElement, before they are inserted: their document. */
  private static final Map<Node, Document> CREATED = new IdentityHashMap<>();
  /* The open document.write buffers. */
  private static final Map<Document, StringBuilder> WRITES = new IdentityHashMap<>();
  private static final Map<Document, Location> LOCATIONS = new IdentityHashMap<>();

  private Dom()
  {
  }

  // handles

  /** The handle of an object (stable per object); 0 for null. */
  public static synchronized int handle(Object o)
  {
    if (o == null) {
      return 0;
    }
    Integer h = HANDLES.get(o);
    if (h == null) {
      h = next++;
      HANDLES.put(o, h);
      OBJECTS.put(h, o);
    }
    return h;
  }

  /** The object behind a handle, or null. */
  public static synchronized Object object(int h)
  {
    return OBJECTS.get(h);
  }

  /** The node behind a handle, or null. */
  public static Node node(int h)
  {
    Object o = object(h);
    return o instanceof Node ? (Node) o : null;
  }

  /** The element behind a handle, or null. */
  public static Element element(int h)
  {
    Object o = object(h);
    return o instanceof Element ? (Element) o : null;
  }

  /** The document behind a handle, or null. */
  public static Document document(int h)
  {
    Object o = object(h);
    return o instanceof Document ? (Document) o : null;
  }

  /** The range behind a handle, or null. */
  public static Range range(int h)
  {
    Object o = object(h);
    return o instanceof Range ? (Range) o : null;
  }

  /** The collection behind a handle (empty when none). */
  @SuppressWarnings("unchecked")
  public static List<Node> collection(int h)
  {
    Object o = object(h);
    return o instanceof List ? (List<Node>) o : new ArrayList<Node>();
  }

  /** The location behind a handle, or null. */
  public static Location location(int h)
  {
    Object o = object(h);
    return o instanceof Location ? (Location) o : null;
  }

  /** The document that holds a node (or made it, for an element not yet inserted), or null. */
  public static Document documentOf(Node n)
  {
    if (n == null) {
      return null;
    }
    Node root = n.root();
    if (root instanceof Document) {
      return (Document) root;
    }
    synchronized (Dom.class) {
      return CREATED.get(root);
    }
  }

  /** The browser whose document holds the node, or null. */
  public static Browser browserOf(Node n)
  {
    Document doc = documentOf(n);
    if (doc == null) {
      return null;
    }
    for (Browser b : Engine.all()) {
      if (b.document == doc) {
        return b;
      }
    }
    return null;
  }

  // the document

  public static Element body(Document doc)
  {
    return doc.body();
  }

  /** The focused element of the document's browser, else the body. */
  public static Element activeElement(Document doc)
  {
    Browser b = browserOf(doc);
    if (b != null && b.focused != null && documentOf(b.focused) == doc) {
      return b.focused;
    }
    return doc.body();
  }

  public static String title(Document doc)
  {
    return doc.title();
  }

  /** Sets the title; the browser's title changes with it (onTitleChange). */
  public static void setTitle(Document doc, String title)
  {
    doc.title(title == null ? "" : title);
    titleChanged(doc);
  }

  /** A colour of the document (BG_COLOR, FG_COLOR, LINK_COLOR, ALINK_COLOR, VLINK_COLOR): the body's attribute, "" when unset. */
  public static String color(Document doc, String which)
  {
    Element body = doc.body();
    return body == null ? "" : body.attr(which);
  }

  public static void setColor(Document doc, String which, String value)
  {
    Element body = doc.body();
    if (body != null) {
      body.attr(which, value == null ? "" : value);
    }
  }

  /** The document's charset name. */
  public static String charset(Document doc)
  {
    Browser b = browserOf(doc);
    if (b != null && b.charset != null && b.charset.length() > 0) {
      return b.charset;
    }
    return doc.charset().name();
  }

  /** The document's URL: its browser's URL, else the document's location. */
  public static String url(Document doc)
  {
    Browser b = browserOf(doc);
    if (b != null && b.url != null) {
      return b.url;
    }
    return doc.location();
  }

  /** The host of the document's URL ("" when it has none). */
  public static String domain(Document doc)
  {
    URI u = uri(url(doc));
    return u == null || u.getHost() == null ? "" : u.getHost();
  }

  public static String referrer(Document doc)
  {
    Browser b = browserOf(doc);
    return b == null || b.referrer == null ? "" : b.referrer;
  }

  /** The document's last-modified date, MM/dd/yyyy HH:mm:ss (the response's, a file's date, else now). */
  public static String lastModified(Document doc)
  {
    Browser b = browserOf(doc);
    if (b != null && b.lastModified != null && b.lastModified.length() > 0) {
      return b.lastModified;
    }
    long time = System.currentTimeMillis();
    URI u = uri(url(doc));
    if (u != null && "file".equalsIgnoreCase(u.getScheme())) {
      try {
        File f = new File(u);
        if (f.exists()) {
          time = f.lastModified();
        }
      } catch (IllegalArgumentException e) {
        // not a plain file URL: now
      }
    }
    return new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).format(new Date(time));
  }

  /** document.cookie: the cookies that the document's URL sends. */
  public static String cookie(Document doc)
  {
    // The stub's cookie store has no HttpOnly flag, so this returns every matching cookie, while a
    // browser leaves HttpOnly cookies out of document.cookie.
    return Engine.COOKIES.get(url(doc));
  }

  /** Sets document.cookie ("name=value; path=..."). */
  public static void setCookie(Document doc, String cookie)
  {
    Engine.COOKIES.set(url(doc), cookie);
  }

  /** document.open(): a new write buffer. */
  public static synchronized void open(Document doc)
  {
    WRITES.put(doc, new StringBuilder());
  }

  /** document.write(): into the open buffer (opening one, as after a load, when none is open). */
  public static synchronized void write(Document doc, String html)
  {
    StringBuilder sb = WRITES.get(doc);
    if (sb == null) {
      sb = new StringBuilder();
      WRITES.put(doc, sb);
    }
    sb.append(html == null ? "" : html);
  }

  /** document.close(): the written HTML becomes the document's content. */
  public static void close(Document doc)
  {
    StringBuilder sb;
    synchronized (Dom.class) {
      sb = WRITES.remove(doc);
    }
    if (sb == null) {
      return;
    }
    Document parsed = Jsoup.parse(sb.toString(), doc.location());
    List<Node> nodes = new ArrayList<>(parsed.childNodes());
    doc.empty();
    for (Node n : nodes) {
      doc.appendChild(n);
    }
    Browser b = browserOf(doc);
    if (b != null && b.selection != null && documentOf(b.selection.startNode) != doc) {
      b.selection = null;
    }
    titleChanged(doc);
  }

  private static void titleChanged(Document doc)
  {
    Browser b = browserOf(doc);
    if (b != null && b.callbacks != null && !doc.title().equals(b.title)) {
      b.title = doc.title();
      b.callbacks.onTitleChange(b, b.title);
    }
  }

  /** A new element of the document, not yet inserted; null for a name that is not one. */
  public static Element createElement(Document doc, String tag)
  {
    Element e;
    try {
      e = doc.createElement(tag);
    } catch (RuntimeException ex) {
      return null;
    }
    synchronized (Dom.class) {
      CREATED.put(e, doc);
    }
    return e;
  }

  public static Element getElementById(Document doc, String id)
  {
    return id == null || id.length() == 0 ? null : doc.getElementById(id);
  }

  // collections (a collection is a List of nodes)

  /** Every element of the document, in document order. */
  public static List<Node> all(Document doc)
  {
    List<Node> list = new ArrayList<>();
    for (Element e : doc.getAllElements()) {
      if (!(e instanceof Document)) {
        list.add(e);
      }
    }
    return list;
  }

  public static List<Node> anchors(Document doc)
  {
    return select(doc, "a[name]");
  }

  public static List<Node> links(Document doc)
  {
    return select(doc, "a[href], area[href]");
  }

  public static List<Node> forms(Document doc)
  {
    return select(doc, "form");
  }

  public static List<Node> images(Document doc)
  {
    return select(doc, "img");
  }

  public static List<Node> frames(Document doc)
  {
    return select(doc, "frame, iframe");
  }

  public static List<Node> embeds(Document doc)
  {
    return select(doc, "embed");
  }

  public static List<Node> applets(Document doc)
  {
    return select(doc, "applet");
  }

  private static List<Node> select(Document doc, String query)
  {
    return new ArrayList<Node>(doc.select(query));
  }

  /** The elements of a collection with a tag name (any case). */
  public static List<Node> tags(List<Node> collection, String tag)
  {
    List<Node> list = new ArrayList<>();
    for (Node n : collection) {
      if (n instanceof Element && ((Element) n).normalName().equalsIgnoreCase(tag)) {
        list.add(n);
      }
    }
    return list;
  }

  /** A node's child nodes (text nodes too). */
  public static List<Node> children(Node n)
  {
    return new ArrayList<>(n.childNodes());
  }

  // nodes and elements

  /** The tag name, upper case ("#text" for a text node, "#document" for a document). */
  public static String tagName(Node n)
  {
    if (n instanceof Document) {
      return "#document";
    }
    if (n instanceof Element) {
      return ((Element) n).tagName().toUpperCase(Locale.ROOT);
    }
    return n.nodeName();
  }

  /** An attribute's value, "" when unset. */
  public static String attribute(Node n, String name)
  {
    return n instanceof Element ? n.attr(name) : "";
  }

  public static void setAttribute(Node n, String name, String value)
  {
    if (n instanceof Element && name != null && name.length() > 0) {
      n.attr(name, value == null ? "" : value);
    }
  }

  /** Removes an attribute; false when it was not set. */
  public static boolean removeAttribute(Node n, String name)
  {
    if (!(n instanceof Element) || !n.hasAttr(name)) {
      return false;
    }
    n.removeAttr(name);
    return true;
  }

  public static String innerHTML(Node n)
  {
    if (!(n instanceof Element)) {
      return "";
    }
    plainOutput(n);
    return ((Element) n).html();
  }

  public static void setInnerHTML(Node n, String html)
  {
    if (n instanceof Element) {
      ((Element) n).html(html == null ? "" : html);
    } else if (n instanceof TextNode) {
      ((TextNode) n).text(html == null ? "" : html);
    }
  }

  public static String outerHTML(Node n)
  {
    plainOutput(n);
    return n.outerHtml();
  }

  /** Replaces the node with the nodes of the HTML; the node is left out of the document. */
  public static void setOuterHTML(Node n, String html)
  {
    if (n.parent() == null) {
      return;
    }
    n.before(html == null ? "" : html);
    n.remove();
  }

  /** insertAdjacentHTML: where is beforeBegin, afterBegin, beforeEnd or afterEnd (any case). */
  public static void insertAdjacentHTML(Node n, String where, String html)
  {
    if (html == null || where == null) {
      return;
    }
    String w = where.toLowerCase(Locale.ROOT);
    if (w.equals("beforebegin")) {
      if (n.parent() != null) {
        n.before(html);
      }
    } else if (w.equals("afterend")) {
      if (n.parent() != null) {
        n.after(html);
      }
    } else if (n instanceof Element) {
      if (w.equals("afterbegin")) {
        ((Element) n).prepend(html);
      } else if (w.equals("beforeend")) {
        ((Element) n).append(html);
      }
    }
  }

  /* Browsers give HTML as it is, not pretty printed. */
  private static void plainOutput(Node n)
  {
    Document doc = n.ownerDocument();
    if (doc != null) {
      doc.outputSettings().prettyPrint(false);
    }
  }

  /** The parent element, or null (for the root element, a document or a detached node). */
  public static Element parent(Node n)
  {
    Element p = n.parent() instanceof Element ? (Element) n.parent() : null;
    return p instanceof Document ? null : p;
  }

  /** Whether b is a or within it. */
  public static boolean contains(Node a, Node b)
  {
    for (Node n = b; n != null; n = n.parent()) {
      if (n == a) {
        return true;
      }
    }
    return false;
  }

  public static boolean isText(Node n)
  {
    return n instanceof TextNode;
  }

  /** A text node's text (an element's text). */
  public static String text(Node n)
  {
    if (n instanceof TextNode) {
      return ((TextNode) n).getWholeText();
    }
    return n instanceof Element ? ((Element) n).text() : "";
  }

  /** The value of an input, textarea or select ("" for other nodes). */
  public static String value(Node n)
  {
    if (!(n instanceof Element)) {
      return "";
    }
    Element e = (Element) n;
    if (e.normalName().equals("select")) {
      Element option = e.selectFirst("option[selected]");
      if (option == null) {
        option = e.selectFirst("option");
      }
      return option == null ? "" : optionValue(option);
    }
    return e.val();
  }

  private static String optionValue(Element option)
  {
    return option.hasAttr("value") ? option.attr("value") : option.text();
  }

  private static URI uri(String url)
  {
    try {
      return url == null ? null : new URI(url);
    } catch (Exception e) {
      return null;
    }
  }

  // geometry: one row per element in document order, as wide as the canvas

  /* The body's elements in document order (the body first), or none. */
  private static List<Element> rows(Node n)
  {
    Document doc = n instanceof Document ? (Document) n : n.ownerDocument();
    Element body = doc == null ? null : doc.body();
    return body == null ? new ArrayList<Element>() : body.getAllElements();
  }

  private static int row(Node n)
  {
    List<Element> rows = rows(n);
    for (int i = 0; i < rows.size(); i++) {
      if (rows.get(i) == n) {
        return i;
      }
    }
    return -1;
  }

  /** Top, from the offset parent (the body). */
  public static int offsetTop(Node n)
  {
    int row = row(n);
    return row < 0 ? 0 : row * ROW_HEIGHT;
  }

  public static int offsetLeft(Node n)
  {
    // Always 0 in this stub, unlike a browser, where offsetLeft comes from the page's layout.
    return 0;
  }

  /** The canvas width for an element of the body. */
  public static int offsetWidth(Node n)
  {
    Browser b = browserOf(n);
    return row(n) < 0 || b == null ? 0 : b.width;
  }

  /** One row per element within it. */
  public static int offsetHeight(Node n)
  {
    return row(n) < 0 ? 0 : ((Element) n).getAllElements().size() * ROW_HEIGHT;
  }

  /** The body for an element within it, else null. */
  public static Element offsetParent(Node n)
  {
    return row(n) > 0 ? n.ownerDocument().body() : null;
  }

  /** The index of an element among all of its document's, -1 when it is in none. */
  public static int sourceIndex(Node n)
  {
    Document doc = n.ownerDocument();
    return doc == null ? -1 : all(doc).indexOf(n);
  }

  /** The deepest element at a point of the canvas (scrolled), null when outside. */
  public static Element elementFromPoint(Document doc, long x, long y)
  {
    Browser b = browserOf(doc);
    int width = b == null ? Integer.MAX_VALUE : b.width;
    int height = b == null ? Integer.MAX_VALUE : b.height;
    if (x < 0 || y < 0 || x >= width || y >= height) {
      return null;
    }
    List<Element> rows = rows(doc);
    long row = (y + (b == null ? 0 : b.scrollY)) / ROW_HEIGHT;
    if (row < rows.size()) {
      return rows.get((int) row);
    }
    return doc.body();
  }

  /** Scrolls the element's browser to the element's top (or so that its bottom shows). */
  public static void scrollIntoView(Node n, boolean alignToTop)
  {
    Browser b = browserOf(n);
    if (b == null || row(n) < 0) {
      return;
    }
    int y = alignToTop ? offsetTop(n) : offsetTop(n) + offsetHeight(n) - b.height;
    b.scrollTo(b.scrollX, Math.max(0, y));
  }

  // selection and editing

  /** A new range of the document, collapsed at its start. */
  public static Range createRange(Document doc)
  {
    return new Range(doc, 0, doc, 0);
  }

  /** Deletes the selected content of the document's browser. */
  public static void deleteSelection(Document doc)
  {
    Browser b = browserOf(doc);
    Range r = b == null ? null : b.selection;
    if (r != null && documentOf(r.startNode) == doc) {
      r.deleteContents();
    }
  }

  /**
   * execCommand on the selection: selectAll, delete, bold, italic, underline, insertHTML (value);
   * false for any other command.
   */
  public static boolean execCommand(Document doc, String command, boolean showUI, String value)
  {
    Browser b = browserOf(doc);
    if (b == null || command == null) {
      return false;
    }
    String c = command.toLowerCase(Locale.ROOT);
    if (c.equals("selectall")) {
      b.selectAll();
      return true;
    }
    if (c.equals("inserthtml")) {
      b.insertHTML(value == null ? "" : value);
      return true;
    }
    Range r = b.selection;
    if (r == null || documentOf(r.startNode) != doc) {
      return false;
    }
    if (c.equals("delete")) {
      r.deleteContents();
      return true;
    }
    if (c.equals("bold") || c.equals("italic") || c.equals("underline")) {
      return r.surroundContents(doc.createElement(c.equals("bold") ? "b" : c.equals("italic") ? "i" : "u"));
    }
    // A browser supports many more commands, such as foreColor or insertText, and this stub
    // returns false for all of them.
    return false;
  }

  // location

  /** The document's location (one per document). */
  public static synchronized Location location(Document doc)
  {
    Location l = LOCATIONS.get(doc);
    if (l == null) {
      l = new Location(doc);
      LOCATIONS.put(doc, l);
    }
    return l;
  }

  /** window.location of a document: the parts of its URL, and loads in its browser. */
  public static final class Location
  {
    public final Document document;

    Location(Document document)
    {
      this.document = document;
    }

    public String href()
    {
      return url(document);
    }

    private URI uri()
    {
      URI u = Dom.uri(href());
      return u == null ? URI.create("about:blank") : u;
    }

    /** "http:" */
    public String protocol()
    {
      String s = uri().getScheme();
      return s == null ? "" : s + ":";
    }

    /** hostname:port */
    public String host()
    {
      URI u = uri();
      return hostname() + (u.getPort() < 0 ? "" : ":" + u.getPort());
    }

    public String hostname()
    {
      String h = uri().getHost();
      return h == null ? "" : h;
    }

    public String port()
    {
      int p = uri().getPort();
      return p < 0 ? "" : String.valueOf(p);
    }

    public String pathname()
    {
      URI u = uri();
      if (u.isOpaque()) {
        return u.getRawSchemeSpecificPart();
      }
      return u.getRawPath() == null ? "" : u.getRawPath();
    }

    /** "?query" or "" */
    public String search()
    {
      String q = uri().getRawQuery();
      return q == null || q.length() == 0 ? "" : "?" + q;
    }

    /** "#fragment" or "" */
    public String hash()
    {
      String f = uri().getRawFragment();
      return f == null || f.length() == 0 ? "" : "#" + f;
    }

    /** Loads a URL (resolved against this one) in the document's browser. */
    public void assign(String url)
    {
      Browser b = browserOf(document);
      if (b != null && url != null) {
        b.load(b.resolve(url));
      }
    }

    public void reload()
    {
      Browser b = browserOf(document);
      if (b != null) {
        b.reload();
      }
    }

    @Override
    public String toString()
    {
      return href();
    }
  }

  // ranges

  /**
   * A DOM range: a start and an end boundary point (node, offset); the offset counts characters
   * in a text node, child nodes in any other node.
   */
  public static final class Range
  {
    public Node startNode;
    public Node endNode;
    public int startOffset;
    public int endOffset;

    public Range(Node startNode, int startOffset, Node endNode, int endOffset)
    {
      this.startNode = startNode;
      this.startOffset = startOffset;
      this.endNode = endNode;
      this.endOffset = endOffset;
    }

    /** A range selecting the contents of a node. */
    public static Range of(Node n)
    {
      return new Range(n, 0, n, length(n));
    }

    public boolean collapsed()
    {
      return startNode == endNode && startOffset == endOffset;
    }

    /** The text that the range holds (its text nodes' text, cut at the boundaries). */
    public String text()
    {
      StringBuilder sb = new StringBuilder();
      if (startNode == null || endNode == null) {
        return "";
      }
      if (startNode == endNode && startNode instanceof TextNode) {
        String s = ((TextNode) startNode).getWholeText();
        return startOffset < endOffset ? s.substring(clamp(startOffset, s), clamp(endOffset, s)) : "";
      }
      Node ancestor = commonAncestor();
      if (ancestor != null) {
        appendText(ancestor, sb);
      }
      return sb.toString();
    }

    private void appendText(Node n, StringBuilder sb)
    {
      if (n instanceof TextNode) {
        String s = ((TextNode) n).getWholeText();
        if (n == startNode) {
          sb.append(s.substring(clamp(startOffset, s)));
        } else if (n == endNode) {
          sb.append(s, 0, clamp(endOffset, s));
        } else if (contains(n)) {
          sb.append(s);
        }
        return;
      }
      for (Node c : n.childNodes()) {
        appendText(c, sb);
      }
    }

    private static int clamp(int offset, String s)
    {
      return Math.max(0, Math.min(offset, s.length()));
    }

    /* Whether the node lies wholly within the range. */
    private boolean contains(Node n)
    {
      Node p = n.parent();
      if (p == null) {
        return false;
      }
      int i = n.siblingIndex();
      return compare(p, i, startNode, startOffset) >= 0 && compare(p, i + 1, endNode, endOffset) <= 0;
    }

    public void setStart(Node n, int offset)
    {
      startNode = n;
      startOffset = Math.max(0, Math.min(offset, length(n)));
      if (endNode == null || n.root() != endNode.root() || compare(startNode, startOffset, endNode, endOffset) > 0) {
        endNode = startNode;
        endOffset = startOffset;
      }
    }

    public void setEnd(Node n, int offset)
    {
      endNode = n;
      endOffset = Math.max(0, Math.min(offset, length(n)));
      if (startNode == null || n.root() != startNode.root() || compare(startNode, startOffset, endNode, endOffset) > 0) {
        startNode = endNode;
        startOffset = endOffset;
      }
    }

    public void setStartBefore(Node n)
    {
      if (n.parent() != null) {
        setStart(n.parent(), n.siblingIndex());
      }
    }

    public void setStartAfter(Node n)
    {
      if (n.parent() != null) {
        setStart(n.parent(), n.siblingIndex() + 1);
      }
    }

    public void setEndBefore(Node n)
    {
      if (n.parent() != null) {
        setEnd(n.parent(), n.siblingIndex());
      }
    }

    public void setEndAfter(Node n)
    {
      if (n.parent() != null) {
        setEnd(n.parent(), n.siblingIndex() + 1);
      }
    }

    /** Collapses to the start (true) or to the end. */
    public void collapse(boolean toStart)
    {
      if (toStart) {
        endNode = startNode;
        endOffset = startOffset;
      } else {
        startNode = endNode;
        startOffset = endOffset;
      }
    }

    /** The deepest node holding both boundaries. */
    public Node commonAncestor()
    {
      for (Node n = startNode; n != null; n = n.parent()) {
        if (Dom.contains(n, endNode)) {
          return n;
        }
      }
      return null;
    }

    /** Removes what the range holds (cutting text nodes at its boundaries) and collapses it. */
    public void deleteContents()
    {
      if (startNode == null || collapsed() || commonAncestor() == null) {
        return;
      }
      if (startNode == endNode && startNode instanceof TextNode) {
        TextNode t = (TextNode) startNode;
        String s = t.getWholeText();
        t.text(s.substring(0, clamp(startOffset, s)) + s.substring(clamp(endOffset, s)));
        endOffset = startOffset;
        return;
      }
      List<Node> remove = new ArrayList<>();
      collectContained(commonAncestor(), remove);
      Node newNode;
      int newOffset;
      if (Dom.contains(startNode, endNode)) {
        newNode = startNode;
        newOffset = startOffset;
      } else {
        Node ref = startNode;
        while (ref.parent() != null && !Dom.contains(ref.parent(), endNode)) {
          ref = ref.parent();
        }
        newNode = ref.parent();
        newOffset = ref.siblingIndex() + 1;
      }
      if (startNode instanceof TextNode) {
        TextNode t = (TextNode) startNode;
        t.text(t.getWholeText().substring(0, clamp(startOffset, t.getWholeText())));
      }
      if (endNode instanceof TextNode) {
        TextNode t = (TextNode) endNode;
        t.text(t.getWholeText().substring(clamp(endOffset, t.getWholeText())));
      }
      for (Node n : remove) {
        n.remove();
      }
      startNode = endNode = newNode;
      startOffset = endOffset = newOffset;
    }

    private void collectContained(Node n, List<Node> out)
    {
      for (Node c : n.childNodes()) {
        if (contains(c)) {
          out.add(c);
        } else {
          collectContained(c, out);
        }
      }
    }

    /**
     * Puts what the range holds into a new parent, in its place, and selects the new parent.
     * False (nothing done) when the range cuts an element other than a text node, as a browser
     * refuses it.
     */
    public boolean surroundContents(Element parent)
    {
      if (startNode == null || parent == null) {
        return false;
      }
      Node p2 = endNode;
      int i2 = endOffset;
      if (endNode instanceof TextNode) {
        TextNode t = (TextNode) endNode;
        if (t.parent() == null) {
          return false;
        }
        p2 = t.parent();
        i2 = t.siblingIndex();
        if (endOffset >= t.getWholeText().length()) {
          i2++;
        } else if (endOffset > 0) {
          t.splitText(endOffset);
          i2++;
        }
      }
      Node p1 = startNode;
      int i1 = startOffset;
      if (startNode instanceof TextNode) {
        TextNode t = (TextNode) startNode;
        if (t.parent() == null) {
          return false;
        }
        p1 = t.parent();
        i1 = t.siblingIndex();
        if (startOffset >= t.getWholeText().length()) {
          i1++;
        } else if (startOffset > 0) {
          t.splitText(startOffset);
          i1++;
          if (p2 == p1 && i2 > i1 - 1) {
            i2++;
          }
        }
      }
      if (p1 != p2 || !(p1 instanceof Element)) {
        setStart(p1, i1);
        setEnd(p2, i2);
        return false;
      }
      parent.empty();
      if (parent.parent() != null) {
        parent.remove();
      }
      List<Node> moved = new ArrayList<>(p1.childNodes().subList(i1, Math.max(i1, i2)));
      for (Node n : moved) {
        parent.appendChild(n);
      }
      ((Element) p1).insertChildren(i1, parent);
      synchronized (Dom.class) {
        CREATED.remove(parent);
      }
      startNode = endNode = p1;
      startOffset = i1;
      endOffset = i1 + 1;
      return true;
    }

    @Override
    public String toString()
    {
      return text();
    }
  }

  /** A node's length: characters of a text node, else child nodes. */
  static int length(Node n)
  {
    return n instanceof TextNode ? ((TextNode) n).getWholeText().length() : n.childNodeSize();
  }

  /** Compares two boundary points in document order: negative, 0 or positive. */
  static int compare(Node a, int offsetA, Node b, int offsetB)
  {
    if (a == b) {
      return Integer.compare(offsetA, offsetB);
    }
    if (Dom.contains(a, b)) {
      Node child = b;
      while (child.parent() != a) {
        child = child.parent();
      }
      return child.siblingIndex() < offsetA ? 1 : -1;
    }
    if (Dom.contains(b, a)) {
      return -compare(b, offsetB, a, offsetA);
    }
    return before(a, b) ? -1 : 1;
  }

  /* Whether a comes before b in document order (neither holding the other). */
  private static boolean before(Node a, Node b)
  {
    List<Node> pa = path(a);
    List<Node> pb = path(b);
    int i = 0;
    while (i < pa.size() && i < pb.size() && pa.get(i) == pb.get(i)) {
      i++;
    }
    if (i == 0 || i >= pa.size() || i >= pb.size()) {
      return false;
    }
    return pa.get(i).siblingIndex() < pb.get(i).siblingIndex();
  }

  private static List<Node> path(Node n)
  {
    List<Node> list = new ArrayList<>();
    for (; n != null; n = n.parent()) {
      list.add(0, n);
    }
    return list;
  }
}
