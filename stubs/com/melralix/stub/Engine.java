/*
 * Stand-in for the native browser library (not a rebuilt browser): the plain engine behind the
 * platforms' stand-ins. It keeps the live browsers by id, and the state that a browser library
 * keeps for all its browsers: preferences, cookies, proxy settings, script switch, clipboard.
 */
package com.melralix.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class Engine
{
  private static final Map<Integer, Browser> BROWSERS = new ConcurrentHashMap<>();
  private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

  /** Preferences of all browsers. */
  public static final Prefs PREFS = new Prefs();
  /** Cookies of all browsers. */
  public static final Cookies COOKIES = new Cookies();
  /** Proxy settings of all browsers. */
  public static final Proxies PROXIES = new Proxies();

  /** Scripts run only while this is on. */
  public static volatile boolean javascriptEnabled = true;
  /** The text that copy and cut put and paste takes. */
  public static volatile String clipboard = "";

  private Engine()
  {
  }

  /** A new browser with a unique positive id, about:blank loaded (no callbacks fired). */
  public static Browser create(Callbacks callbacks)
  {
    Browser b = new Browser(NEXT_ID.getAndIncrement(), callbacks);
    BROWSERS.put(b.id, b);
    return b;
  }

  /** The live browser of an id, or null. */
  public static Browser get(int id)
  {
    return BROWSERS.get(id);
  }

  /** The live browsers. */
  public static List<Browser> all()
  {
    return new ArrayList<>(BROWSERS.values());
  }

  /** Ends a browser. */
  public static void destroy(int id)
  {
    BROWSERS.remove(id);
  }
}
