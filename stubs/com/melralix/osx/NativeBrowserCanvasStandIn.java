/*
 * Stand-in for the native browser library (not a rebuilt browser): the native view behind
 * com.melralix.osx.NativeBrowserCanvas, bound by the stand-in agent. sendMessage does, on the
 * calling thread, what each message asks of the view's engine browser (the ids are the ones
 * that the osx tasks send, listed below), and puts the answer into the ResultHolder that ends
 * a message which asks for one. The view comes into being at its first message
 * (createNSView); a Mozilla view starts its browser at message 40, a Safari view at its first
 * paint (20). DOM nodes, ranges and documents are handed back as handles of the engine's Dom
 * (0 for none), lists as int[] of handles. Images are blank, printing records nothing,
 * geometry comes from the canvas size.
 */
package com.melralix.osx;

import com.melralix.ProxySetting;
import com.melralix.ScrollBarInfo;
import com.melralix.stub.Browser;
import com.melralix.stub.Callbacks;
import com.melralix.stub.Dom;
import com.melralix.stub.Engine;
import com.melralix.stub.Proxies;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.jsoup.nodes.Node;

public class NativeBrowserCanvasStandIn
{
  /* The protocol bits of the project's ProxySetting (31: all of them), taken as http, ssl, ftp, gopher, socks. */
  private static final String[] PROXY_PROTOCOLS = { Proxies.HTTP, Proxies.SSL, Proxies.FTP, Proxies.GOPHER, Proxies.SOCKS };

  public static void sendMessage(NativeBrowserCanvas canvas, int id, Object message)
  {
    Browser b = Engine.get(canvas.createNSView());
    Object answer = null;
    try
    {
      if (b != null) {
        answer = message(canvas, b, id, message, message instanceof Object[] ? (Object[]) message : new Object[] { message });
      }
    }
    finally
    {
      // a message that asks for an answer ends with its ResultHolder (or is one)
      Object last = message instanceof Object[] && ((Object[]) message).length > 0 ? ((Object[]) message)[((Object[]) message).length - 1] : message;
      if (last instanceof ResultHolder) {
        ((ResultHolder) last).set(answer);
      }
    }
  }

  private static boolean on(Object flag)
  {
    return ((Integer) flag).intValue() == 1;
  }

  private static Object message(NativeBrowserCanvas canvas, Browser b, int id, Object message, Object[] a)
  {
    if (id >= 10000) {
      return dom(b, id, a);
    }
    switch (id)
    {
    case 5: // the drawing context: there is nothing to draw
      return null;
    case 10: // the bounds
      Rectangle r = (Rectangle) message;
      if (r.width > 0 && r.height > 0)
      {
        b.width = r.width;
        b.height = r.height;
      }
      return null;
    case 20: // the first paint: a Safari view starts its browser, of the canvas's size
      if (canvas instanceof SafariBrowserCanvas) {
        ((SafariBrowserCanvas) canvas).safari_browser = b.id;
        return message(canvas, b, 10, canvas.getBounds(), null);
      }
      return null;
    case 40: // a Mozilla view starts its browser from the natives folder
      ((MozillaBrowserCanvasOSX) canvas).mozilla_browser = b.id;
      return message(canvas, b, 10, canvas.getBounds(), null);
    case 45: // the profile folder: the engine keeps no profile
      return null;
    case 50:
      Engine.destroy(b.id);
      return null;
    case 30:
      b.load((String) message);
      return null;
    case 60:
      b.back();
      return null;
    case 70:
      b.forward();
      return null;
    case 80:
      b.reload();
      return null;
    case 90:
      b.stop();
      return null;
    case 100:
      b.eval((String) message);
      return null;
    case 110: // html, base URL
      b.loadHTML((String) a[0], (String) a[1]);
      return null;
    case 120:
      b.copy();
      return null;
    case 130:
      b.cut();
      return null;
    case 140:
      b.paste();
      return null;
    case 150:
      b.selectAll();
      return null;
    case 160: // print
    case 170: // print preview
    case 200: // popups: the opener's canvas decides
    case 300: // the HTTPS dialogs: there are none
    case 320: // about box
    case 330: // focus
    case 350: // an image for makeImageUrl
    case 360:
    case 420: // the default context menu on, off: there is none
    case 430:
    case 470: // the Safari preference on, off
    case 480:
      return null;
    case 180:
      try
      {
        b.save(new File((String) message));
      }
      catch (IOException e)
      {
      }
      return null;
    case 190:
      Engine.javascriptEnabled = on(message);
      return null;
    case 210:
      b.editing = on(message);
      return null;
    case 220:
      Engine.COOKIES.mode = ((Integer) message).intValue();
      return null;
    case 230: // name, value
      Engine.PREFS.set((String) a[0], a[1]);
      return null;
    case 240:
      ProxySetting s = (ProxySetting) message;
      for (int i = 0; i < PROXY_PROTOCOLS.length; i++) {
        if ((s.getProtocol() & (1 << i)) != 0) {
          Engine.PROXIES.set(PROXY_PROTOCOLS[i], s.getHost(), s.getPort());
        }
      }
      Engine.PROXIES.type = Proxies.MANUAL;
      return null;
    case 250:
      Engine.PROXIES.bypasses = (String) message;
      return null;
    case 260:
      Engine.PROXIES.type = Proxies.DIRECT;
      return null;
    case 270:
      Engine.PROXIES.autoConfigUrl = (String) message;
      Engine.PROXIES.type = Proxies.AUTO;
      return null;
    case 280: // url, post data, and two strings that each hold header lines or a content type
      String type = null;
      String headers = "";
      for (int i = 2; i < 4; i++) {
        if (a[i] != null && ((String) a[i]).indexOf(':') >= 0) {
          headers += a[i];
        } else if (a[i] != null && ((String) a[i]).length() > 0) {
          type = (String) a[i];
        }
      }
      b.post((String) a[0], ((String) a[1]).getBytes(), type, headers);
      return null;
    case 290: // user, password
      Engine.PROXIES.user = (String) a[0];
      Engine.PROXIES.password = (String) a[1];
      return null;
    case 310:
      b.scrollBarsShown = on(message);
      return null;
    case 340: // file name, visible part only, result
      try
      {
        String name = (String) a[0];
        String format = name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.') + 1) : "bmp";
        FileOutputStream out = new FileOutputStream(name);
        if (!ImageIO.write(b.image(), format, out)) {
          ImageIO.write(b.image(), "bmp", out);
        }
        out.close();
        return new Integer(1);
      }
      catch (IOException e)
      {
        return new Integer(0);
      }
    case 370: // key code, character
      b.key(Callbacks.KEY_DOWN, 0, ((Integer) a[0]).intValue(), (char) ((Integer) a[1]).intValue());
      b.key(Callbacks.KEY_PRESS, 0, ((Integer) a[0]).intValue(), (char) ((Integer) a[1]).intValue());
      b.key(Callbacks.KEY_UP, 0, ((Integer) a[0]).intValue(), (char) ((Integer) a[1]).intValue());
      return null;
    case 380: // url, cookie
      Engine.COOKIES.set((String) a[0], (String) a[1]);
      return null;
    case 400:
      return b.image();
    case 440: // a registered protocol's stream: request id, content type
      b.protocolStart(((Integer) a[0]).intValue(), (String) a[1]);
      return null;
    case 450: // request id, status
      b.protocolStop(((Integer) a[0]).intValue(), ((Integer) a[1]).intValue());
      return null;
    case 460: // request id, data
      b.protocolData(((Integer) a[0]).intValue(), (byte[]) a[1]);
      return null;
    case 510:
      b.scrollTo(((Integer) message).intValue(), b.scrollY);
      return null;
    case 520:
      b.scrollTo(b.scrollX, ((Integer) message).intValue());
      return null;
    case 1000:
      return b.url;
    case 1010:
      return new Integer(b.canGoBack() ? 1 : 0);
    case 1020:
      return new Integer(b.canGoForward() ? 1 : 0);
    case 1030: // text, backwards, whole word, match case, highlight
      return new Integer(b.find((String) a[0], on(a[3]), on(a[1]), true, on(a[2])) ? 1 : 0);
    case 1040:
      return b.title;
    case 1050: // script
      return b.evalToString((String) a[0]);
    case 1060: // url
      return Engine.COOKIES.get((String) a[0]);
    case 1070:
      return new ScrollBarInfo(b.pageHeight(), b.height, b.scrollY, b.pageWidth(), b.width, b.scrollX);
    case 1080:
      return b.selectedText();
    case 1120:
      return new Dimension(b.pageWidth(), b.pageHeight());
    }
    return null;
  }

  /** The agent binds NativeBrowserCanvas's registerProtocol here. */
  public static void registerProtocol(NativeBrowserCanvas canvas, String scheme)
  {
    Engine.get(canvas.createNSView()).protocols.add(scheme.toLowerCase(Locale.ROOT));
  }

  // the DOM: a[0] is the handle of the document, element or range

  private static int[] handles(List<Node> nodes)
  {
    return nodes.stream().mapToInt(Dom::handle).toArray();
  }

  private static int i(Object o)
  {
    return ((Integer) o).intValue();
  }

  private static Object dom(Browser b, int id, Object[] a)
  {
    if (id == 10000) {
      return Dom.handle(b.document);
    }
    int h = i(a[0]);
    org.jsoup.nodes.Document d = Dom.document(h);
    Node n = Dom.node(h);
    Dom.Range r = Dom.range(h);
    switch (id)
    {
    // Document
    case 10001: return Dom.color(d, Dom.BG_COLOR);
    case 10002: Dom.setColor(d, Dom.BG_COLOR, (String) a[1]); return null;
    case 10003: return Dom.color(d, Dom.ALINK_COLOR);
    case 10004: Dom.setColor(d, Dom.ALINK_COLOR, (String) a[1]); return null;
    case 10005: return Dom.handle(Dom.activeElement(d));
    case 10006: return handles(Dom.all(d));
    case 10007: return handles(Dom.anchors(d));
    case 10008: return Dom.handle(Dom.body(d));
    case 10009: return Dom.charset(d);
    case 10010: return Dom.cookie(d);
    case 10011: return Dom.domain(d);
    case 10012: return Dom.handle(Dom.elementFromPoint(d, ((Long) a[1]).longValue(), ((Long) a[2]).longValue()));
    case 10013: return Dom.color(d, Dom.FG_COLOR);
    case 10014: Dom.setColor(d, Dom.FG_COLOR, (String) a[1]); return null;
    case 10015: return Dom.color(d, Dom.LINK_COLOR);
    case 10016: Dom.setColor(d, Dom.LINK_COLOR, (String) a[1]); return null;
    case 10017: return Dom.referrer(d);
    case 10018: return Dom.title(d);
    case 10019: Dom.setTitle(d, (String) a[1]); return null;
    case 10020: return b.selectedText();
    case 10021: return Dom.color(d, Dom.VLINK_COLOR);
    case 10022: Dom.setColor(d, Dom.VLINK_COLOR, (String) a[1]); return null;
    case 10023: Dom.open(d); return null;
    case 10024: Dom.write(d, (String) a[1]); return null;
    case 10025: Dom.write(d, a[1] + "\n"); return null;
    case 10026: Dom.close(d); return null;
    case 10027: return Dom.url(d);
    case 10028: return handles(Dom.applets(d));
    case 10029: Dom.setCookie(d, (String) a[1]); return null;
    case 10030: return Dom.handle(Dom.createElement(d, (String) a[1]));
    case 10031: return handles(Dom.embeds(d));
    case 10032: return handles(Dom.forms(d));
    case 10033: return handles(Dom.images(d));
    case 10034: return handles(Dom.frames(d));
    case 10035: return Dom.handle(Dom.createRange(d));
    case 10036: return Dom.handle(b.selection);
    case 10037: return Dom.handle(Dom.getElementById(d, (String) a[1]));
    case 10038: return new int[0]; // the frames' documents are not loaded
    case 10039: return null; // scroll listener: the page's scrolling is the canvas's
    case 10040: b.scrollTo((int) ((Long) a[1]).longValue(), (int) ((Long) a[2]).longValue()); return null;
    case 10041: Dom.deleteSelection(d); return null;
    case 10042: return d == null ? "" : d.outerHtml();
    // Element
    case 10201: return Dom.tagName(n);
    case 10202: return Dom.attribute(n, "class");
    case 10203: Dom.setAttribute(n, "class", (String) a[1]); return null;
    case 10204: b.click((org.jsoup.nodes.Element) n); return null;
    case 10205: return Dom.attribute(n, (String) a[1]);
    case 10206: return Dom.attribute(n, "id");
    case 10207: Dom.setAttribute(n, "id", (String) a[1]); return null;
    case 10208: return Dom.innerHTML(n);
    case 10209: Dom.setInnerHTML(n, (String) a[1]); return null;
    case 10210: return new Integer(Dom.contains(n, Dom.node(i(a[1]))) ? 1 : 0);
    case 10211: Dom.insertAdjacentHTML(n, (String) a[1], (String) a[2]); return null;
    case 10212: return Dom.attribute(n, "lang");
    case 10213: Dom.setAttribute(n, "lang", (String) a[1]); return null;
    case 10214: return new Integer(Dom.offsetHeight(n));
    case 10215: return new Integer(Dom.offsetLeft(n));
    case 10216: return new Integer(Dom.offsetTop(n));
    case 10217: return new Integer(Dom.offsetWidth(n));
    case 10218: return Dom.handle(Dom.offsetParent(n));
    case 10219: return Dom.outerHTML(n);
    case 10220: return Dom.handle(Dom.parent(n));
    case 10221: return new Integer(Dom.removeAttribute(n, (String) a[1]) ? 1 : 0);
    case 10222: Dom.scrollIntoView(n, on(a[1])); return null;
    case 10223: Dom.setAttribute(n, (String) a[1], (String) a[2]); return null;
    case 10224: return new Integer(Dom.sourceIndex(n));
    case 10225: return Dom.attribute(n, "title");
    case 10226: Dom.setAttribute(n, "title", (String) a[1]); return null;
    case 10227: return handles(Dom.children(n));
    case 10228: return new Integer(Dom.isText(n) ? 1 : 0);
    case 10229: return Dom.text(n);
    case 10230: return Dom.value(n);
    case 10231: b.setValue((org.jsoup.nodes.Element) n, (String) a[1]); return null;
    case 10232: Dom.setOuterHTML(n, (String) a[1]); return null;
    // Range
    case 10401: return r.text();
    case 10402: return new Integer(r.startOffset);
    case 10403: return new Integer(r.endOffset);
    case 10404: return Dom.handle(r.startNode);
    case 10405: return Dom.handle(r.endNode);
    case 10406: r.deleteContents(); return null;
    case 10407: r.surroundContents(Dom.element(i(a[1]))); return null;
    case 10408: r.collapse(on(a[1])); return null;
    case 10409: r.setStartBefore(Dom.node(i(a[1]))); return null;
    case 10410: r.setEndAfter(Dom.node(i(a[1]))); return null;
    case 10411: r.setStartAfter(Dom.node(i(a[1]))); return null;
    case 10412: r.setEndBefore(Dom.node(i(a[1]))); return null;
    case 10413: r.setStart(Dom.node(i(a[1])), i(a[2])); return null;
    case 10414: r.setEnd(Dom.node(i(a[1])), i(a[2])); return null;
    case 10415: return Dom.handle(r.commonAncestor());
    }
    return null;
  }
}
