/*
 * Stand-in for the native browser library (not a rebuilt browser): one browser of the plain
 * engine. It fetches file:, data: and http: pages with the JDK, parses them with jsoup, runs
 * their scripts with Rhino (plain JavaScript, no DOM), keeps its URL, title, history, selection,
 * zoom and scroll position, and calls its Callbacks where a browser would.
 *
 * A load calls, in order: onLoadIntercept (true blocks it: nothing more), onBeforeNavigate,
 * onHttpHeaders (http only, each request; may change the request headers), onHttpResponse (http
 * only), onProgressChange, onURLChange, onTitleChange, onDocumentLoad (after the page's scripts).
 * A fetch that fails calls onNetworkError(-1) and onDocumentStop instead of the last four; an
 * http status >= 400 calls onNetworkError(status) and still shows the page that came. A PDF calls
 * onOpenPDF with a temporary copy instead of being shown. A URL whose scheme is registered calls
 * onProtocolOpen after onBeforeNavigate, and the rest when the host's stream stops.
 * The calls are made on the thread that asked for the load.
 */
package com.melralix.stub;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.jsoup.Jsoup;
import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

public final class Browser
{
  public final int id;
  public final Callbacks callbacks;
  /** The page's URL ("about:blank" at first). */
  public volatile String url = "about:blank";
  public volatile String title = "";
  public volatile Document document = Jsoup.parse("", "");
  /** The selection, or null. */
  public volatile Dom.Range selection;
  /** The canvas size; images and page geometry come from it. */
  public volatile int width = 640, height = 480;
  /** The page's response: content type, charset, Last-Modified (or the file's date, "MM/dd/yyyy HH:mm:ss"), referrer. */
  public volatile String contentType = "text/html", charset = "UTF-8", lastModified = "", referrer = "";
  /** The focused element, or null: keys typed and text pasted go into it. */
  public volatile Element focused;
  public volatile int scrollX, scrollY;
  public volatile boolean scrollBarsShown = true;
  /** Text zoom in percent. */
  public volatile int zoom = 100;
  /** HTML editing mode: keys typed go into the body, cut deletes the selection. */
  public volatile boolean editing;
  /** Counts the loads. */
  public volatile int transaction;
  /** The schemes registered with registerProtocol. */
  public final Set<String> protocols = ConcurrentHashMap.newKeySet();

  private static final AtomicInteger REQUESTS = new AtomicInteger(1000);

  private final List<Entry> entries = new ArrayList<>();
  private int index = -1;
  private final Map<Integer, Pending> pending = new ConcurrentHashMap<>();
  /* The page as it was before each edit (undo) and after each undone one (redo). */
  private final List<Document> undos = new ArrayList<>(), redos = new ArrayList<>();
  private volatile Scripts scripts = new Scripts(this);

  /* A history entry: what to load again. */
  private static final class Entry
  {
    String url, postType, headers, html;
    byte[] post;
  }

  /* A load that a registered protocol's host is streaming. */
  private static final class Pending
  {
    final Entry entry;
    final int at;
    String contentType;
    final ByteArrayOutputStream data = new ByteArrayOutputStream();

    Pending(Entry entry, int at)
    {
      this.entry = entry;
      this.at = at;
    }
  }

  Browser(int id, Callbacks callbacks)
  {
    this.id = id;
    this.callbacks = callbacks == null ? new Callbacks() {} : callbacks;
  }

  // loads

  /** Loads a URL with a GET (a path without a scheme is taken as a file, a name as an http host). */
  public void load(String url)
  {
    load(url, null);
  }

  /** Loads a URL with a GET and extra request headers ("Name: value" lines, may be null). */
  public void load(String url, String headers)
  {
    Entry e = new Entry();
    e.url = normalize(url);
    e.headers = headers;
    navigate(e, -1);
  }

  /** POSTs data to a URL (contentType null or "": application/x-www-form-urlencoded), with extra headers ("Name: value" lines, may be null). */
  public void post(String url, byte[] data, String contentType, String headers)
  {
    Entry e = new Entry();
    e.url = normalize(url);
    e.post = data == null ? new byte[0] : data;
    e.postType = contentType;
    e.headers = headers;
    navigate(e, -1);
  }

  /** Shows HTML as the page of baseUrl (null or "": about:blank). */
  public void loadHTML(String html, String baseUrl)
  {
    Entry e = new Entry();
    e.url = baseUrl == null || baseUrl.isEmpty() ? "about:blank" : normalize(baseUrl);
    e.html = html == null ? "" : html;
    navigate(e, -1);
  }

  /** Inserts HTML at the selection (replacing it), else at the end of the body. */
  public void insertHTML(String html)
  {
    List<Node> nodes = new ArrayList<>(Jsoup.parseBodyFragment(html == null ? "" : html, document.location()).body().childNodes());
    Dom.Range r = selection;
    if (r != null && r.startNode != null && r.startNode.ownerDocument() == document)
    {
      deleteSelection();
      if (r.startNode instanceof TextNode)
      {
        TextNode t = (TextNode) r.startNode;
        if (r.startOffset < t.getWholeText().length()) {
          t.splitText(Math.max(0, r.startOffset));
        }
        Node ref = t;
        for (Node n : nodes)
        {
          ref.after(n);
          ref = n;
        }
      }
      else
      {
        Element el = (Element) r.startNode;
        el.insertChildren(Math.min(Math.max(0, r.startOffset), el.childNodeSize()), nodes);
      }
      return;
    }
    document.body().insertChildren(-1, nodes);
  }

  public boolean canGoBack()
  {
    return index > 0;
  }

  public boolean canGoForward()
  {
    return index >= 0 && index < entries.size() - 1;
  }

  public void back()
  {
    if (canGoBack()) {
      navigate(entries.get(index - 1), index - 1);
    }
  }

  public void forward()
  {
    if (canGoForward()) {
      navigate(entries.get(index + 1), index + 1);
    }
  }

  public void reload()
  {
    if (index >= 0) {
      navigate(entries.get(index), index);
    }
  }

  /** Stops the loads in progress (registered protocols' streams): onDocumentStop for each. */
  public void stop()
  {
    for (Integer rid : new ArrayList<>(pending.keySet()))
    {
      if (pending.remove(rid) != null) {
        callbacks.onDocumentStop(this);
      }
    }
  }

  /** The page as HTML. */
  public String source()
  {
    return document.outerHtml();
  }

  /** Saves the page's HTML to a file. */
  public void save(File file) throws IOException
  {
    Files.write(file.toPath(), source().getBytes(charset()));
  }

  /** A URL made absolute against the page's. */
  public String resolve(String href)
  {
    String base = document.location();
    if (base == null || base.isEmpty() || base.startsWith("about:")) {
      return href;
    }
    String abs = StringUtil.resolve(base, href);
    return abs.isEmpty() ? href : abs;
  }

  private static String normalize(String url)
  {
    if (url == null) {
      return "about:blank";
    }
    String u = url.trim();
    if (Net.scheme(u).length() > 1) {
      return u;
    }
    if (u.startsWith("/")) {
      return new File(u).toURI().toString();
    }
    return "http://" + u;
  }

  /* Loads an entry: at -1 adds it to history after the current page, else moves to history index at. */
  private void navigate(Entry e, int at)
  {
    String target = e.url;
    if (Net.scheme(target).equals("javascript"))
    {
      try
      {
        eval(URLDecoder.decode(target.substring(11).replace("+", "%2B"), "UTF-8"));
      }
      catch (Exception ignored)
      {
      }
      return;
    }
    if (callbacks.onLoadIntercept(this, target)) {
      return;
    }
    transaction++;
    callbacks.onBeforeNavigate(this, target, e.post, e.headers);
    if (e.html != null)
    {
      show(e, at, target, null, e.html, "text/html", "");
      return;
    }
    String scheme = Net.scheme(target);
    if (protocols.contains(scheme))
    {
      int rid = REQUESTS.incrementAndGet();
      pending.put(rid, new Pending(e, at));
      callbacks.onProtocolOpen(this, target, rid);
      return;
    }
    if (scheme.equals("about"))
    {
      show(e, at, target, null, "", "text/html", "");
      return;
    }
    Net.Response r;
    try
    {
      r = Net.fetch(this, target, e.post, e.postType, e.headers, url);
    }
    catch (IOException | RuntimeException ex)
    {
      callbacks.onNetworkError(this, target, -1);
      callbacks.onDocumentStop(this);
      return;
    }
    if (r.status >= 400) {
      callbacks.onNetworkError(this, r.url, r.status);
    }
    if (r.contentType != null && r.contentType.toLowerCase(Locale.ROOT).startsWith("application/pdf"))
    {
      try
      {
        File f = File.createTempFile("stand-in", ".pdf");
        Files.write(f.toPath(), r.body);
        callbacks.onOpenPDF(this, r.url, f.getPath());
      }
      catch (IOException ex)
      {
        callbacks.onNetworkError(this, r.url, -1);
      }
      return;
    }
    e.url = r.url;
    show(e, at, r.url, r.body, null, r.contentType, r.lastModified);
  }

  /* Shows a page (from bytes, or from text when bytes is null) and calls the callbacks of a load's end. */
  private void show(Entry e, int at, String pageUrl, byte[] bytes, String text, String type, String modified)
  {
    String mime = type == null ? "text/html" : type.toLowerCase(Locale.ROOT);
    String cs = null;
    int i = mime.indexOf("charset=");
    if (i >= 0) {
      cs = mime.substring(i + 8).replace("\"", "").split(";")[0].trim();
    }
    String base = pageUrl.startsWith("about:") ? "" : pageUrl;
    Document doc;
    try
    {
      if (bytes == null) {
        doc = Jsoup.parse(text, base);
      } else if (mime.contains("html") || mime.contains("xml")) {
        doc = Jsoup.parse(new ByteArrayInputStream(bytes), cs == null || !Charset.isSupported(cs) ? null : cs, base);
      }
      else
      {
        doc = Jsoup.parse("", base);
        if (mime.startsWith("image/")) {
          doc.body().appendElement("img").attr("src", pageUrl);
        } else if (mime.startsWith("text/") || mime.contains("javascript") || mime.contains("json")) {
          doc.body().appendElement("pre").text(new String(bytes, cs == null || !Charset.isSupported(cs) ? StandardCharsets.UTF_8 : Charset.forName(cs)));
        }
        if (cs != null && Charset.isSupported(cs)) {
          doc.charset(Charset.forName(cs));
        }
      }
    }
    catch (IOException ex)
    {
      callbacks.onNetworkError(this, pageUrl, -1);
      callbacks.onDocumentStop(this);
      return;
    }
    if (!url.startsWith("about:")) {
      referrer = url;
    }
    url = pageUrl;
    document = doc;
    title = doc.title();
    charset = doc.charset().name();
    contentType = mime.split(";")[0].trim();
    lastModified = modified == null ? "" : modified;
    selection = null;
    focused = null;
    scrollX = 0;
    scrollY = 0;
    scripts = new Scripts(this);
    undos.clear();
    redos.clear();
    if (at < 0)
    {
      while (entries.size() > index + 1) {
        entries.remove(entries.size() - 1);
      }
      entries.add(e);
      index = entries.size() - 1;
    }
    else {
      index = at;
    }
    int size = bytes == null ? text.length() : bytes.length;
    callbacks.onProgressChange(this, size, size);
    callbacks.onURLChange(this, url);
    callbacks.onTitleChange(this, title);
    if (Engine.javascriptEnabled)
    {
      for (Element s : doc.select("script"))
      {
        String lang = s.attr("type").toLowerCase(Locale.ROOT);
        if (!lang.isEmpty() && !lang.contains("javascript") && !lang.contains("ecmascript")) {
          continue;
        }
        String src = s.attr("src");
        try
        {
          scripts.run(src.isEmpty() ? s.data() : new String(Net.read(resolve(src)), StandardCharsets.UTF_8), src.isEmpty() ? url : resolve(src));
        }
        catch (IOException ex)
        {
          System.err.println("stand-in: script not loaded: " + src);
        }
      }
      String onload = doc.body().attr("onload");
      if (!onload.isEmpty()) {
        scripts.run(onload, url);
      }
    }
    callbacks.onDocumentLoad(this);
  }

  private Charset charset()
  {
    return Charset.isSupported(charset) ? Charset.forName(charset) : StandardCharsets.UTF_8;
  }

  // registered protocols: the host streams a page back

  /** The stream of request requestId starts, with the page's content type. */
  public void protocolStart(int requestId, String contentType)
  {
    Pending p = pending.get(requestId);
    if (p != null) {
      p.contentType = contentType;
    }
  }

  /** Data of the stream of request requestId. */
  public void protocolData(int requestId, byte[] data)
  {
    Pending p = pending.get(requestId);
    if (p != null && data != null) {
      p.data.write(data, 0, data.length);
    }
  }

  /** Ends a stream: status 0 shows what came, else the load fails (onNetworkError(status), onDocumentStop). */
  public void protocolStop(int requestId, int status)
  {
    Pending p = pending.remove(requestId);
    if (p == null) {
      return;
    }
    if (status != 0)
    {
      callbacks.onNetworkError(this, p.entry.url, status);
      callbacks.onDocumentStop(this);
      return;
    }
    show(p.entry, p.at, p.entry.url, p.data.toByteArray(), null, p.contentType, "");
  }

  // scripts

  /** Runs a script in the page (nothing when scripts are off); its value as a Java object (String, Double, Boolean) or null. */
  public Object eval(String script)
  {
    if (!Engine.javascriptEnabled || script == null) {
      return null;
    }
    return Scripts.toJava(scripts.run(script, url));
  }

  /** Runs a script in the page; its value as a string ("" for undefined and null, or when scripts are off). */
  public String evalToString(String script)
  {
    if (!Engine.javascriptEnabled || script == null) {
      return "";
    }
    return Scripts.toText(scripts.run(script, url));
  }

  // the page's controls

  /**
   * Clicks an element as a user would: onClick; an onclick attribute runs (false ends the
   * click); a link loads (target _blank or another window's name: a new window); a checkbox
   * toggles (onCheckBoxChange), a radio is selected (onRadioSelected), a button is clicked
   * (onButtonClicked) and a submit button submits its form; a text field takes the focus.
   */
  public void click(Element el)
  {
    if (el == null) {
      return;
    }
    callbacks.onClick(this, el);
    String onclick = el.attr("onclick");
    if (!onclick.isEmpty() && Engine.javascriptEnabled && Boolean.FALSE.equals(scripts.run(onclick, url))) {
      return;
    }
    String tag = el.normalName();
    String type = el.attr("type").toLowerCase(Locale.ROOT);
    if ((tag.equals("a") || tag.equals("area")) && el.hasAttr("href"))
    {
      String href = el.attr("href");
      String target = el.attr("target").toLowerCase(Locale.ROOT);
      String abs = Net.scheme(href).equals("javascript") ? href : resolve(href);
      if (!target.isEmpty() && !target.equals("_self") && !target.equals("_top") && !target.equals("_parent")) {
        openWindow(abs);
      } else {
        load(abs);
      }
      return;
    }
    if (tag.equals("input") && type.equals("checkbox"))
    {
      boolean checked = !el.hasAttr("checked");
      if (checked) {
        el.attr("checked", "checked");
      } else {
        el.removeAttr("checked");
      }
      callbacks.onCheckBoxChange(this, el, checked);
      return;
    }
    if (tag.equals("input") && type.equals("radio"))
    {
      Element scope = el.closest("form");
      for (Element other : (scope == null ? document : scope).select("input[type=radio]"))
      {
        if (other != el && other.attr("name").equals(el.attr("name"))) {
          other.removeAttr("checked");
        }
      }
      el.attr("checked", "checked");
      callbacks.onRadioSelected(this, el);
      return;
    }
    if (tag.equals("button") || (tag.equals("input") && (type.equals("button") || type.equals("submit") || type.equals("reset") || type.equals("image"))))
    {
      callbacks.onButtonClicked(this, el);
      boolean submits = tag.equals("button") ? type.isEmpty() || type.equals("submit") : type.equals("submit") || type.equals("image");
      Element form = el.closest("form");
      if (submits && form != null) {
        submit(form, el);
      }
      return;
    }
    if (textField(el) || tag.equals("select")) {
      focused = el;
    }
  }

  /** Submits a form as its submit button el (may be null) would: a GET or an urlencoded POST of its fields to its action. */
  public void submit(Element form, Element submitter)
  {
    StringBuilder q = new StringBuilder();
    for (Element f : form.select("input, select, textarea, button"))
    {
      String name = f.attr("name");
      String type = f.attr("type").toLowerCase(Locale.ROOT);
      if (name.isEmpty() || f.hasAttr("disabled")) {
        continue;
      }
      boolean isButton = f.normalName().equals("button") || type.equals("submit") || type.equals("image") || type.equals("reset") || type.equals("button");
      if ((isButton && f != submitter) || ((type.equals("checkbox") || type.equals("radio")) && !f.hasAttr("checked"))) {
        continue;
      }
      if (f.normalName().equals("select"))
      {
        List<Element> chosen = f.select("option[selected]");
        if (chosen.isEmpty() && !f.select("option").isEmpty()) {
          chosen = f.select("option").subList(0, 1);
        }
        for (Element o : chosen) {
          field(q, name, o.hasAttr("value") ? o.attr("value") : o.text());
        }
        continue;
      }
      field(q, name, f.normalName().equals("textarea") ? f.val() : f.hasAttr("value") || (!type.equals("checkbox") && !type.equals("radio")) ? f.attr("value") : "on");
    }
    String action = form.attr("action").isEmpty() ? url : resolve(form.attr("action"));
    if (form.attr("method").equalsIgnoreCase("post")) {
      post(action, q.toString().getBytes(StandardCharsets.UTF_8), "application/x-www-form-urlencoded", null);
    }
    else
    {
      int hash = action.indexOf('#');
      String bare = hash < 0 ? action : action.substring(0, hash);
      int query = bare.indexOf('?');
      load((query < 0 ? bare : bare.substring(0, query)) + "?" + q);
    }
  }

  private static void field(StringBuilder q, String name, String value)
  {
    if (q.length() > 0) {
      q.append('&');
    }
    q.append(URLEncoder.encode(name, StandardCharsets.UTF_8)).append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8));
  }

  /** True for a text input (text, password, search, ... or no type) or a textarea. */
  public static boolean textField(Element el)
  {
    if (el.normalName().equals("textarea")) {
      return true;
    }
    if (!el.normalName().equals("input")) {
      return false;
    }
    String type = el.attr("type").toLowerCase(Locale.ROOT);
    return type.isEmpty() || type.equals("text") || type.equals("password") || type.equals("search") || type.equals("email")
        || type.equals("url") || type.equals("tel") || type.equals("number");
  }

  /** Sets a field's value (a select: the option of that value is selected): onInputTextChanged for text fields. */
  public void setValue(Element el, String value)
  {
    if (el == null) {
      return;
    }
    String v = value == null ? "" : value;
    if (el.normalName().equals("select"))
    {
      for (Element o : el.select("option"))
      {
        if ((o.hasAttr("value") ? o.attr("value") : o.text()).equals(v)) {
          o.attr("selected", "selected");
        } else {
          o.removeAttr("selected");
        }
      }
      return;
    }
    el.val(v);
    if (textField(el)) {
      callbacks.onInputTextChanged(this, el);
    }
  }

  /**
   * A key sent to the page: onKey; a key press then types its character into the focused text
   * field (backspace deletes, enter submits the field's form), or into the body in editing mode.
   */
  public void key(int kind, int modifiers, int keyCode, char keyChar)
  {
    callbacks.onKey(this, kind, modifiers, keyCode, keyChar);
    if (kind != Callbacks.KEY_PRESS) {
      return;
    }
    boolean printable = keyChar >= ' ' && keyChar != 0x7f && keyChar != 0xffff;
    Element f = focused;
    if (f != null && textField(f))
    {
      String v = f.val();
      if (keyChar == '\b' || keyCode == 8)
      {
        if (v.isEmpty()) {
          return;
        }
        f.val(v.substring(0, v.length() - 1));
      }
      else if ((keyChar == '\n' || keyChar == '\r' || keyCode == 10 || keyCode == 13) && f.normalName().equals("input"))
      {
        Element form = f.closest("form");
        if (form != null) {
          submit(form, null);
        }
        return;
      }
      else if (printable) {
        f.val(v + keyChar);
      } else {
        return;
      }
      callbacks.onInputTextChanged(this, f);
      return;
    }
    if (editing && printable) {
      document.body().appendText(String.valueOf(keyChar));
    }
  }

  /** Opens a new window through onNewWindow and loads url (if any) into it; returns it, or null when refused. */
  public Browser openWindow(String url)
  {
    int nid = callbacks.onNewWindow(this, url);
    Browser b = nid == 0 ? null : Engine.get(nid);
    if (b != null && url != null && !url.isEmpty()) {
      b.load(url);
    }
    return b;
  }

  // selection, clipboard, find, editing

  /** The selection's text ("" when none). */
  public String selectedText()
  {
    Dom.Range r = selection;
    return r == null ? "" : r.text();
  }

  /** Selects the body's contents. */
  public void selectAll()
  {
    selection = Dom.Range.of(document.body());
  }

  /** Copies the selection's text to the clipboard (Engine.clipboard). */
  public void copy()
  {
    String s = selectedText();
    if (!s.isEmpty()) {
      Engine.clipboard = s;
    }
  }

  /** Copies the selection; in editing mode it then deletes it. */
  public void cut()
  {
    copy();
    if (editing)
    {
      edit();
      deleteSelection();
    }
  }

  /** Pastes the clipboard into the focused text field, or in editing mode over the selection (else at the body's end). */
  public void paste()
  {
    String s = Engine.clipboard;
    Element f = focused;
    if (f != null && textField(f))
    {
      f.val(f.val() + s);
      callbacks.onInputTextChanged(this, f);
      return;
    }
    if (!editing) {
      return;
    }
    edit();
    Dom.Range r = selection;
    if (r != null && r.startNode instanceof TextNode && r.startNode.ownerDocument() == document)
    {
      deleteSelection();
      TextNode t = (TextNode) r.startNode;
      String w = t.getWholeText();
      int at = Math.min(Math.max(0, r.startOffset), w.length());
      t.text(w.substring(0, at) + s + w.substring(at));
      selection = new Dom.Range(t, at + s.length(), t, at + s.length());
      return;
    }
    document.body().appendText(s);
  }

  /** Deletes the selection's text and collapses the selection to its start. */
  public void deleteSelection()
  {
    Dom.Range r = selection;
    if (r == null || r.startNode == null || r.endNode == null) {
      return;
    }
    for (TextNode t : textNodes(r))
    {
      String s = t.getWholeText();
      int from = t == r.startNode ? Math.min(r.startOffset, s.length()) : 0;
      int to = t == r.endNode ? Math.min(r.endOffset, s.length()) : s.length();
      if (from < to) {
        t.text(s.substring(0, from) + s.substring(to));
      }
    }
    r.endNode = r.startNode;
    r.endOffset = r.startNode instanceof TextNode ? Math.min(r.startOffset, ((TextNode) r.startNode).getWholeText().length()) : r.startOffset;
    r.startOffset = r.endOffset;
  }

  /** Keeps the page as it is before an edit, for undo; the edits undone can no longer be redone. */
  public void edit()
  {
    undos.add(document.clone());
    redos.clear();
  }

  /** Gives back the page as it was before the last edit. */
  public void undo()
  {
    swap(undos, redos);
  }

  /** Applies the last undone edit again. */
  public void redo()
  {
    swap(redos, undos);
  }

  private void swap(List<Document> from, List<Document> to)
  {
    if (!from.isEmpty())
    {
      to.add(document);
      document = from.remove(from.size() - 1);
      selection = null;
    }
  }

  /* The text nodes that a range touches, in document order. */
  private static List<TextNode> textNodes(Dom.Range r)
  {
    List<Node> order = new ArrayList<>();
    collect(r.startNode.root(), order);
    int a = boundary(order, r.startNode, r.startOffset, true);
    int b = boundary(order, r.endNode, r.endOffset, false);
    List<TextNode> out = new ArrayList<>();
    for (int i = Math.max(a, 0); i <= b && i < order.size(); i++)
    {
      if (order.get(i) instanceof TextNode) {
        out.add((TextNode) order.get(i));
      }
    }
    return out;
  }

  private static void collect(Node n, List<Node> order)
  {
    order.add(n);
    for (Node c : n.childNodes()) {
      collect(c, order);
    }
  }

  private static int boundary(List<Node> order, Node n, int offset, boolean start)
  {
    if (n instanceof TextNode || n.childNodeSize() == 0) {
      return order.indexOf(n);
    }
    if (start) {
      return order.indexOf(n.childNode(Math.min(Math.max(offset, 0), n.childNodeSize() - 1)));
    }
    if (offset <= 0) {
      return order.indexOf(n) - 1;
    }
    Node last = n.childNode(Math.min(offset, n.childNodeSize()) - 1);
    while (last.childNodeSize() > 0) {
      last = last.childNode(last.childNodeSize() - 1);
    }
    return order.indexOf(last);
  }

  /**
   * Selects the next match of text after the selection (backwards: the one before it), within one
   * text node of the body; wrap goes on from the other end. False, and the selection kept, when none.
   */
  public boolean find(String text, boolean matchCase, boolean backwards, boolean wrap, boolean wholeWord)
  {
    if (text == null || text.isEmpty()) {
      return false;
    }
    List<Node> order = new ArrayList<>();
    collect(document.body(), order);
    List<TextNode> nodes = new ArrayList<>();
    for (Node n : order)
    {
      if (n instanceof TextNode) {
        nodes.add((TextNode) n);
      }
    }
    String needle = matchCase ? text : text.toLowerCase(Locale.ROOT);
    Dom.Range r = selection;
    int startNode = backwards ? nodes.size() - 1 : 0;
    int startAt = backwards ? Integer.MAX_VALUE : 0;
    if (r != null && nodes.contains(r.startNode) && nodes.contains(r.endNode))
    {
      startNode = nodes.indexOf(backwards ? r.startNode : r.endNode);
      startAt = backwards ? r.startOffset - 1 : r.endOffset;
    }
    for (int pass = 0; pass < (wrap ? 2 : 1); pass++)
    {
      for (int k = startNode; backwards ? k >= 0 : k < nodes.size(); k += backwards ? -1 : 1)
      {
        TextNode t = nodes.get(k);
        String hay = matchCase ? t.getWholeText() : t.getWholeText().toLowerCase(Locale.ROOT);
        int from = k == startNode ? startAt : backwards ? Integer.MAX_VALUE : 0;
        int at = backwards ? (from < 0 ? -1 : hay.lastIndexOf(needle, from)) : hay.indexOf(needle, from);
        while (at >= 0 && wholeWord && !(edge(hay, at - 1) && edge(hay, at + needle.length()))) {
          at = backwards ? (at == 0 ? -1 : hay.lastIndexOf(needle, at - 1)) : hay.indexOf(needle, at + 1);
        }
        if (at >= 0)
        {
          selection = new Dom.Range(t, at, t, at + needle.length());
          return true;
        }
      }
      startNode = backwards ? nodes.size() - 1 : 0;
      startAt = backwards ? Integer.MAX_VALUE : 0;
    }
    return false;
  }

  private static boolean edge(String s, int i)
  {
    return i < 0 || i >= s.length() || !Character.isLetterOrDigit(s.charAt(i));
  }

  // geometry and images

  /** The page's width: the canvas width, or more for preformatted lines and sized images and tables (8 pixels a character at 100% zoom). */
  public int pageWidth()
  {
    int w = Math.max(width, 0);
    for (Element pre : document.select("pre"))
    {
      for (String line : pre.wholeText().split("\n")) {
        w = Math.max(w, line.length() * 8 * zoom / 100 + 16);
      }
    }
    for (Element sized : document.select("img[width], table[width], div[width]")) {
      w = Math.max(w, number(sized.attr("width")) + 16);
    }
    return w;
  }

  /** The page's height: the canvas height, or more as the page's text and blocks need (18 pixels a line at 100% zoom). */
  public int pageHeight()
  {
    int line = 18 * zoom / 100;
    int perLine = Math.max(1, Math.max(width, 1) * 100 / (8 * zoom));
    int lines = 0;
    int images = 0;
    for (Element el : document.body().getAllElements())
    {
      if (el.isBlock() || el.normalName().equals("br")) {
        lines++;
      }
      String own = el.ownText();
      if (!own.isEmpty()) {
        lines += (own.length() + perLine - 1) / perLine;
      }
      if (el.normalName().equals("pre")) {
        lines += el.wholeText().split("\n").length;
      }
      if (el.normalName().equals("img")) {
        images += number(el.attr("height"));
      }
    }
    return Math.max(Math.max(height, 0), lines * line + images + 16);
  }

  private static int number(String s)
  {
    try
    {
      return Integer.parseInt(s.trim());
    }
    catch (NumberFormatException e)
    {
      return 0;
    }
  }

  /** Scrolls to (x, y), kept within the page: onScrollChange. */
  public void scrollTo(int x, int y)
  {
    scrollX = Math.max(0, Math.min(x, pageWidth() - Math.max(width, 0)));
    scrollY = Math.max(0, Math.min(y, pageHeight() - Math.max(height, 0)));
    callbacks.onScrollChange(this, scrollX, scrollY);
  }

  /** A blank (white) image of the canvas size. */
  public BufferedImage image()
  {
    return blank(width, height);
  }

  /** A blank (white) image of a size (at least 1 x 1). */
  public static BufferedImage blank(int w, int h)
  {
    BufferedImage img = new BufferedImage(Math.max(w, 1), Math.max(h, 1), BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, img.getWidth(), img.getHeight());
    g.dispose();
    return img;
  }
}
