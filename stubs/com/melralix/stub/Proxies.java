/*
 * Stand-in for the native browser library (not a rebuilt browser): the engine's proxy settings,
 * a server for each protocol, the hosts that bypass them, an auto-configuration script's URL and
 * the credentials sent to a proxy; the engine's http loads go through them.
 */
package com.melralix.stub;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.LambdaFunction;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public final class Proxies
{
  public static final String HTTP = "http";
  public static final String SSL = "ssl";
  public static final String FTP = "ftp";
  public static final String GOPHER = "gopher";
  public static final String SOCKS = "socks";

  public static final int DIRECT = 0;
  public static final int MANUAL = 1;
  public static final int AUTO = 2;

  /** DIRECT: no proxy; MANUAL: the protocols' servers; AUTO: the auto-configuration script. */
  public volatile int type = DIRECT;
  /** The hosts that go direct, separated by commas or blanks: a name, ".domain" or "*.domain", or "<local>" for names without a dot. */
  public volatile String bypasses = "";
  public volatile String autoConfigUrl = "";
  /** The proxy credentials (null: none). */
  public volatile String user, password;

  private final Map<String, String[]> servers = new ConcurrentHashMap<>();
  private volatile String pacUrl, pacScript;

  /** Sets a protocol's server (host "" or port 0 clears it). */
  public void set(String protocol, String host, int port)
  {
    if (host == null || host.isEmpty() || port <= 0) {
      servers.remove(protocol);
    } else {
      servers.put(protocol, new String[] { host, String.valueOf(port) });
    }
  }

  /** A protocol's server host, or "" when none. */
  public String host(String protocol)
  {
    String[] s = servers.get(protocol);
    return s == null ? "" : s[0];
  }

  /** A protocol's server port, or 0 when none. */
  public int port(String protocol)
  {
    String[] s = servers.get(protocol);
    return s == null ? 0 : Integer.parseInt(s[1]);
  }

  /** True when the host goes direct. */
  public boolean bypassed(String host)
  {
    String h = host == null ? "" : host.toLowerCase(Locale.ROOT);
    for (String entry : bypasses.toLowerCase(Locale.ROOT).split("[,\\s]+"))
    {
      if (entry.isEmpty()) {
        continue;
      }
      if (entry.equals("<local>") ? h.indexOf('.') < 0 : entry.startsWith("*.") || entry.startsWith(".")
          ? h.endsWith(entry.substring(entry.indexOf('.'))) || h.equals(entry.substring(entry.indexOf('.') + 1))
          : h.equals(entry) || h.endsWith("." + entry)) {
        return true;
      }
    }
    return false;
  }

  /** The proxy that a load of url goes through. */
  public Proxy proxyFor(String url)
  {
    URI u;
    try
    {
      u = new URI(url);
    }
    catch (Exception e)
    {
      return Proxy.NO_PROXY;
    }
    String scheme = String.valueOf(u.getScheme()).toLowerCase(Locale.ROOT);
    String host = u.getHost() == null ? "" : u.getHost();
    if (type == MANUAL && !bypassed(host))
    {
      String slot = scheme.equals("https") ? SSL : scheme;
      if (servers.containsKey(slot)) {
        return new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(host(slot), port(slot)));
      }
      if (servers.containsKey(SOCKS)) {
        return new Proxy(Proxy.Type.SOCKS, InetSocketAddress.createUnresolved(host(SOCKS), port(SOCKS)));
      }
    }
    if (type == AUTO && autoConfigUrl != null && !autoConfigUrl.isEmpty()) {
      return autoProxy(url, host);
    }
    return Proxy.NO_PROXY;
  }

  /* Runs the auto-configuration script's FindProxyForURL(url, host) and takes its first answer. */
  private Proxy autoProxy(String url, String host)
  {
    try
    {
      if (!autoConfigUrl.equals(pacUrl))
      {
        pacScript = new String(Net.readDirect(autoConfigUrl), "UTF-8");
        pacUrl = autoConfigUrl;
      }
      Context cx = Context.enter();
      try
      {
        cx.setOptimizationLevel(-1);
        ScriptableObject scope = cx.initStandardObjects();
        define(scope, "isPlainHostName", 1, a -> a[0].indexOf('.') < 0);
        define(scope, "dnsDomainIs", 2, a -> a[0].endsWith(a[1]));
        define(scope, "localHostOrDomainIs", 2, a -> a[0].equals(a[1]) || a[1].startsWith(a[0] + "."));
        define(scope, "shExpMatch", 2, a -> a[0].matches(a[1].replace(".", "\\.").replace("*", ".*").replace("?", ".")));
        define(scope, "isResolvable", 1, a -> true);
        define(scope, "dnsResolve", 1, a -> a[0]);
        define(scope, "myIpAddress", 0, a -> "127.0.0.1");
        cx.evaluateString(scope, pacScript, autoConfigUrl, 1, null);
        Object f = scope.get("FindProxyForURL", scope);
        if (!(f instanceof org.mozilla.javascript.Function)) {
          return Proxy.NO_PROXY;
        }
        String answer = Context.toString(((org.mozilla.javascript.Function) f).call(cx, scope, scope, new Object[] { url, host }));
        String first = answer.split(";")[0].trim();
        String[] words = first.split("\\s+");
        if (words.length == 2)
        {
          int colon = words[1].lastIndexOf(':');
          String h = colon < 0 ? words[1] : words[1].substring(0, colon);
          int p = colon < 0 ? 80 : Integer.parseInt(words[1].substring(colon + 1));
          Proxy.Type t = words[0].equalsIgnoreCase("PROXY") ? Proxy.Type.HTTP : Proxy.Type.SOCKS;
          return new Proxy(t, InetSocketAddress.createUnresolved(h, p));
        }
      }
      finally
      {
        Context.exit();
      }
    }
    catch (Exception e)
    {
      System.err.println("stand-in: proxy auto-configuration failed: " + e);
    }
    return Proxy.NO_PROXY;
  }

  private interface Pac
  {
    Object apply(String[] args);
  }

  private static void define(ScriptableObject scope, String name, int arity, Pac f)
  {
    scope.defineProperty(name, new LambdaFunction(scope, name, arity, (cx, sc, thisObj, args) -> {
      String[] a = new String[args.length];
      for (int i = 0; i < args.length; i++) {
        a[i] = Context.toString(args[i]);
      }
      return f.apply(a);
    }), ScriptableObject.DONTENUM);
  }
}
