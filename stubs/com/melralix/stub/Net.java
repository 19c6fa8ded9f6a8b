/*
 * Stand-in for the native browser library (not a rebuilt browser): the engine's fetches, with
 * the JDK: file:, data:, http: and https: (GET and POST, through the proxy settings, with the
 * cookie store, following redirects), and any other URL the JDK opens.
 */
package com.melralix.stub;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Net
{
  /**
   * A fixed string on every platform in this stub, unlike a real Mozilla engine, which builds its
   * user agent from its own version and platform.
   */
  static final String USER_AGENT = "Mozilla/5.0 (X11; Linux) stand-in";

  /** What a fetch brought. */
  static final class Response
  {
    String url;
    int status;
    String statusText = "";
    String headers = "";
    byte[] body = new byte[0];
    String contentType;
    String charset;
    String lastModified = "";
  }

  private Net()
  {
  }

  /** The bytes of a URL, with no callbacks (a page's scripts). */
  static byte[] read(String url) throws IOException
  {
    return fetch(null, url, null, null, null, null).body;
  }

  /** The bytes of a URL, with no callbacks and no proxy (the proxy auto-configuration script). */
  static byte[] readDirect(String url) throws IOException
  {
    String scheme = scheme(url);
    return scheme.equals("http") || scheme.equals("https") ? http(null, url, null, null, null, null, true).body : read(url);
  }

  /**
   * Fetches url (method GET when body is null, else POST). For http the request headers go through
   * onHttpHeaders and the final response through onHttpResponse (browser may be null: none).
   */
  static Response fetch(Browser browser, String url, byte[] body, String bodyType, String extraHeaders, String referrer) throws IOException
  {
    String scheme = scheme(url);
    if (scheme.equals("data")) {
      return data(url);
    }
    if (scheme.equals("file")) {
      return file(url);
    }
    if (scheme.equals("http") || scheme.equals("https")) {
      return http(browser, url, body, bodyType, extraHeaders, referrer, false);
    }
    URLConnection c = new URL(url).openConnection();
    Response r = new Response();
    r.url = url;
    try (InputStream in = c.getInputStream())
    {
      r.body = in.readAllBytes();
    }
    r.contentType = c.getContentType();
    return r;
  }

  static String scheme(String url)
  {
    int colon = url == null ? -1 : url.indexOf(':');
    return colon <= 0 ? "" : url.substring(0, colon).toLowerCase(Locale.ROOT);
  }

  private static Response data(String url) throws IOException
  {
    int comma = url.indexOf(',');
    if (comma < 0) {
      throw new IOException("bad data: URL");
    }
    String meta = url.substring(5, comma);
    String payload = url.substring(comma + 1);
    Response r = new Response();
    r.url = url;
    boolean base64 = meta.toLowerCase(Locale.ROOT).endsWith(";base64");
    if (base64) {
      meta = meta.substring(0, meta.length() - 7);
    }
    r.contentType = meta.isEmpty() ? "text/plain;charset=US-ASCII" : meta;
    String raw = URLDecoder.decode(payload.replace("+", "%2B"), "ISO-8859-1");
    r.body = base64 ? Base64.getMimeDecoder().decode(raw) : raw.getBytes(StandardCharsets.ISO_8859_1);
    return r;
  }

  private static Response file(String url) throws IOException
  {
    File f;
    try
    {
      f = new File(new URI(url.replace(" ", "%20")).getPath());
    }
    catch (Exception e)
    {
      f = new File(url.substring(5));
    }
    Response r = new Response();
    r.url = url;
    r.body = Files.readAllBytes(f.toPath());
    String name = f.getName().toLowerCase(Locale.ROOT);
    r.contentType = name.endsWith(".html") || name.endsWith(".htm") || name.endsWith(".xhtml") ? "text/html"
        : URLConnection.guessContentTypeFromName(name);
    if (r.contentType == null) {
      r.contentType = new String(r.body, 0, Math.min(r.body.length, 64), StandardCharsets.ISO_8859_1).trim().startsWith("<") ? "text/html" : "text/plain";
    }
    r.lastModified = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date(f.lastModified()));
    return r;
  }

  private static Response http(Browser browser, String url, byte[] body, String bodyType, String extraHeaders, String referrer, boolean direct)
      throws IOException
  {
    for (int hop = 0;; hop++)
    {
      Map<String, String> headers = new LinkedHashMap<>();
      headers.put("User-Agent", USER_AGENT);
      headers.put("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
      if (referrer != null && !referrer.isEmpty() && !referrer.startsWith("about:")) {
        headers.put("Referer", referrer);
      }
      String cookie = Engine.COOKIES.get(url);
      if (!cookie.isEmpty()) {
        headers.put("Cookie", cookie);
      }
      if (body != null) {
        headers.put("Content-Type", bodyType == null || bodyType.isEmpty() ? "application/x-www-form-urlencoded" : bodyType);
      }
      putLines(headers, extraHeaders);
      if (browser != null)
      {
        String changed = browser.callbacks.onHttpHeaders(browser, url, lines(headers));
        if (changed != null) {
          putLines(headers, changed);
        }
      }
      Proxy proxy = direct ? Proxy.NO_PROXY : Engine.PROXIES.proxyFor(url);
      HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection(proxy);
      c.setInstanceFollowRedirects(false);
      c.setUseCaches(false);
      // The stub sends Basic proxy credentials up front on every proxied http request. A real
      // browser engine instead answers the proxy's 407 challenge, and can also use schemes other
      // than Basic.
      if (proxy.type() == Proxy.Type.HTTP && Engine.PROXIES.user != null) {
        c.setRequestProperty("Proxy-Authorization", "Basic " + Base64.getEncoder().encodeToString(
            (Engine.PROXIES.user + ":" + (Engine.PROXIES.password == null ? "" : Engine.PROXIES.password)).getBytes(StandardCharsets.UTF_8)));
      }
      for (Map.Entry<String, String> h : headers.entrySet()) {
        c.setRequestProperty(h.getKey(), h.getValue());
      }
      if (body != null)
      {
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream())
        {
          out.write(body);
        }
      }
      Response r = new Response();
      r.url = url;
      r.status = c.getResponseCode();
      r.statusText = c.getResponseMessage() == null ? "" : c.getResponseMessage();
      StringBuilder sb = new StringBuilder();
      for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet())
      {
        if (h.getKey() == null) {
          continue;
        }
        for (String v : h.getValue())
        {
          sb.append(h.getKey()).append(": ").append(v).append("\r\n");
          if (h.getKey().equalsIgnoreCase("Set-Cookie")) {
            Engine.COOKIES.set(url, v, url);
          }
        }
      }
      r.headers = sb.toString();
      r.contentType = c.getContentType();
      r.lastModified = c.getLastModified() == 0 ? "" : new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date(c.getLastModified()));
      InputStream in = r.status >= 400 ? c.getErrorStream() : c.getInputStream();
      if (in != null)
      {
        try (InputStream is = in)
        {
          r.body = is.readAllBytes();
        }
      }
      String location = c.getHeaderField("Location");
      c.disconnect();
      if (r.status >= 300 && r.status < 400 && location != null && hop < 10)
      {
        referrer = url;
        url = URI.create(url).resolve(location.replace(" ", "%20")).toString();
        if (r.status == 303 || ((r.status == 301 || r.status == 302) && body != null)) {
          body = null;
        }
        continue;
      }
      if (browser != null) {
        browser.callbacks.onHttpResponse(browser, url, r.status, r.statusText, r.headers);
      }
      return r;
    }
  }

  /** The headers as "Name: value" lines joined by "\r\n". */
  static String lines(Map<String, String> headers)
  {
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, String> h : headers.entrySet()) {
      sb.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
    }
    return sb.toString();
  }

  /* Puts "Name: value" lines over headers (same name, any case: replaced; an empty value: removed). */
  static void putLines(Map<String, String> headers, String text)
  {
    if (text == null) {
      return;
    }
    for (String line : text.split("\r?\n"))
    {
      int colon = line.indexOf(':');
      if (colon <= 0) {
        continue;
      }
      String name = line.substring(0, colon).trim();
      String value = line.substring(colon + 1).trim();
      headers.keySet().removeIf(k -> k.equalsIgnoreCase(name));
      if (!value.isEmpty()) {
        headers.put(name, value);
      }
    }
  }
}
