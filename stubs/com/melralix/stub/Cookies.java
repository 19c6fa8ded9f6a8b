/*
 * Stand-in for the native browser library (not a rebuilt browser): the engine's cookie store.
 * Cookies are set from responses' Set-Cookie headers, by the host per site or for the page, and
 * sent with the requests whose host and path they match, as a browser does, under a mode:
 * REJECT_ALL keeps and sends none, FIRST_PARTY keeps only those of the page's own site, any
 * other mode keeps all.
 */
package com.melralix.stub;

import java.net.URI;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class Cookies
{
  public static final int FIRST_PARTY = 2;
  public static final int REJECT_ALL = 3;

  /** The cookie mode (see above); every cookie is kept at first. */
  public volatile int mode = 1;

  private final List<Cookie> cookies = new ArrayList<>();

  private static final class Cookie
  {
    String name, value, domain, path;
    boolean hostOnly, secure;
    long expires = -1;
  }

  /** The cookies sent to url, "name=value; name2=value2" ("" when none). */
  public synchronized String get(String url)
  {
    URI u = uri(url);
    String host = host(u);
    String path = path(u);
    boolean https = u != null && "https".equalsIgnoreCase(u.getScheme());
    long now = System.currentTimeMillis();
    StringBuilder sb = new StringBuilder();
    // Cookies go out in the order they were stored, not longest path first as a browser orders
    // them, and an expired cookie is dropped only when a get reaches it.
    for (Iterator<Cookie> it = cookies.iterator(); mode != REJECT_ALL && it.hasNext();)
    {
      Cookie c = it.next();
      if (c.expires >= 0 && c.expires <= now)
      {
        it.remove();
        continue;
      }
      if (!(c.hostOnly ? host.equals(c.domain) : domainMatch(host, c.domain)) || !pathMatch(path, c.path) || (c.secure && !https)) {
        continue;
      }
      if (sb.length() > 0) {
        sb.append("; ");
      }
      sb.append(c.name).append('=').append(c.value);
    }
    return sb.toString();
  }

  /** Sets a cookie for url from a Set-Cookie value ("name=value; path=/; ..."); false when the mode refuses it. */
  public boolean set(String url, String setCookie)
  {
    return set(url, setCookie, url);
  }

  /** Sets a cookie that url sends while pageUrl is the page (FIRST_PARTY keeps it only when both are of one site). */
  public synchronized boolean set(String url, String setCookie, String pageUrl)
  {
    if (setCookie == null || mode == REJECT_ALL) {
      return false;
    }
    URI u = uri(url);
    String host = host(u);
    if (mode == FIRST_PARTY && !site(host).equals(site(host(uri(pageUrl))))) {
      return false;
    }
    String[] parts = setCookie.split(";");
    int eq = parts[0].indexOf('=');
    Cookie c = new Cookie();
    c.name = (eq < 0 ? "" : parts[0].substring(0, eq)).trim();
    c.value = (eq < 0 ? parts[0] : parts[0].substring(eq + 1)).trim();
    c.domain = host;
    c.hostOnly = true;
    String p = path(u);
    c.path = p.lastIndexOf('/') > 0 ? p.substring(0, p.lastIndexOf('/')) : "/";
    // Attributes other than domain, path, secure, max-age and expires are ignored here, so
    // HttpOnly and SameSite limit nothing in this stub, unlike a browser, which applies both.
    for (int i = 1; i < parts.length; i++)
    {
      String a = parts[i].trim();
      int e = a.indexOf('=');
      String key = (e < 0 ? a : a.substring(0, e)).trim().toLowerCase(Locale.ROOT);
      String val = e < 0 ? "" : a.substring(e + 1).trim();
      if (key.equals("domain") && val.length() > 0)
      {
        String d = val.startsWith(".") ? val.substring(1) : val;
        if (!domainMatch(host, d.toLowerCase(Locale.ROOT))) {
          return false;
        }
        c.domain = d.toLowerCase(Locale.ROOT);
        c.hostOnly = false;
      }
      else if (key.equals("path") && val.startsWith("/")) {
        c.path = val;
      }
      else if (key.equals("secure")) {
        c.secure = true;
      }
      else if (key.equals("max-age"))
      {
        try
        {
          c.expires = System.currentTimeMillis() + Long.parseLong(val) * 1000L;
        }
        catch (NumberFormatException ignored)
        {
        }
      }
      else if (key.equals("expires") && c.expires < 0)
      {
        try
        {
          c.expires = ZonedDateTime.parse(val.replace('-', ' '), DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli();
        }
        catch (RuntimeException ignored)
        {
        }
      }
    }
    for (Iterator<Cookie> it = cookies.iterator(); it.hasNext();)
    {
      Cookie o = it.next();
      if (o.name.equals(c.name) && o.domain.equals(c.domain) && o.path.equals(c.path)) {
        it.remove();
      }
    }
    if (c.expires < 0 || c.expires > System.currentTimeMillis()) {
      cookies.add(c);
    }
    return true;
  }

  /** Deletes every cookie. */
  public synchronized void deleteAll()
  {
    cookies.clear();
  }

  private static URI uri(String url)
  {
    try
    {
      return url == null ? null : new URI(url.replace(" ", "%20"));
    }
    catch (Exception e)
    {
      return null;
    }
  }

  private static String host(URI u)
  {
    return u == null || u.getHost() == null ? "" : u.getHost().toLowerCase(Locale.ROOT);
  }

  private static String path(URI u)
  {
    return u == null || u.getRawPath() == null || u.getRawPath().isEmpty() ? "/" : u.getRawPath();
  }

  private static boolean domainMatch(String host, String domain)
  {
    return host.equals(domain) || host.endsWith("." + domain);
  }

  private static boolean pathMatch(String path, String cookiePath)
  {
    return path.equals(cookiePath) || path.startsWith(cookiePath.endsWith("/") ? cookiePath : cookiePath + "/");
  }

  /* A host's site: its last two labels (a number address or a one-label name as it is). */
  private static String site(String host)
  {
    if (host.matches("[0-9.:\\[\\]]*")) {
      return host;
    }
    // Unlike a browser, which looks up the public suffix list, this stub takes the last two
    // labels, so a.example.co.uk and b.example.co.uk both give "co.uk" and count as one site under
    // FIRST_PARTY.
    String[] labels = host.split("\\.");
    return labels.length <= 2 ? host : labels[labels.length - 2] + "." + labels[labels.length - 1];
  }
}
