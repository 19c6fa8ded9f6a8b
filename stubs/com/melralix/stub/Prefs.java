/*
 * Stand-in for the native browser library (not a rebuilt browser): the engine's preferences,
 * named boolean, integer and string values, kept as they are set.
 */
package com.melralix.stub;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Prefs
{
  private final Map<String, Object> values = new ConcurrentHashMap<>();

  /** Sets a preference to a Boolean, an Integer or a String. */
  public void set(String name, Object value)
  {
    values.put(String.valueOf(name), value);
  }

  /** The value of a preference, or null when unset. */
  public Object get(String name)
  {
    return values.get(String.valueOf(name));
  }

  /** The boolean value of a preference, or null when unset or not a boolean. */
  public Boolean getBool(String name)
  {
    Object v = get(name);
    return v instanceof Boolean ? (Boolean) v : null;
  }

  /** The integer value of a preference, or null when unset or not an integer. */
  public Integer getInt(String name)
  {
    Object v = get(name);
    return v instanceof Integer ? (Integer) v : null;
  }

  /** The string value of a preference, or null when unset or not a string. */
  public String getString(String name)
  {
    Object v = get(name);
    return v instanceof String ? (String) v : null;
  }
}
