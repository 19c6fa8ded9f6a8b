/*
 * Parses a raw header block into parallel name and value lists, lets callers read and set headers
 * by case-insensitive name, and records which names were set. toString gives back the untouched
 * original until a header is set, then rebuilds every line from the lists. getChanged lists only
 * the headers that were set.
 */
package com.melralix;

import java.util.Vector;

/**
 * The request headers of an HTTP load ("Name: value" lines joined by "\r\n"),
 * which a network listener may read and change.
 */
public class MutableRequestHeaders
{
  protected String headers;
  /**
   * names and values are parallel: index i of one matches index i of the other.
   */
  protected Vector names = new Vector();
  protected Vector values = new Vector();
  protected Vector changed = new Vector();

  public MutableRequestHeaders(String headers)
  {
    this.headers = headers;
    if (headers == null)
      return;
    // Lines with no colon, or with the colon at position 0, are skipped. Only the first colon
    // splits a line, so Host: a.org:80 gives the name Host and the value a.org:80.
    String[] lines = headers.split("\r?\n");
    for (int i = 0; i < lines.length; i++)
    {
      int colon = lines[i].indexOf(':');
      if (colon <= 0)
        continue;
      this.names.add(lines[i].substring(0, colon).trim());
      this.values.add(lines[i].substring(colon + 1).trim());
    }
  }

  private int indexOf(String name)
  {
    for (int i = 0; i < this.names.size(); i++)
    {
      if (((String) this.names.elementAt(i)).equalsIgnoreCase(name))
        return i;
    }
    return -1;
  }

  public String getHeader(String name)
  {
    int i = indexOf(name);
    if (i == -1)
      return null;
    return (String) this.values.elementAt(i);
  }

  /**
   * A name already present, in any case, keeps its original spelling and gets the new value.
   * changed records the name as given here and compares with equals, so setting host and then Host
   * lists both.
   */
  public void setHeader(String name, String value)
  {
    int i = indexOf(name);
    if (i == -1)
    {
      this.names.add(name);
      this.values.add(value);
    }
    else
    {
      this.values.set(i, value);
    }
    if (!this.changed.contains(name))
      this.changed.add(name);
  }

  /**
   * @return the headers set since this was built, as "Name: value" lines
   *         joined by "\r\n"
   */
  public String getChanged()
  {
    StringBuffer result = new StringBuffer();
    for (int i = 0; i < this.changed.size(); i++)
    {
      String name = (String) this.changed.elementAt(i);
      if (i > 0)
        result.append("\r\n");
      result.append(name).append(": ").append(getHeader(name));
    }
    return result.toString();
  }

  /**
   * @return all the headers, as "Name: value" lines joined by "\r\n"
   */
  public String toString()
  {
    // Rebuilding drops skipped lines and the original spacing. From A: 1\r\nB: 2, setHeader(b, 3)
    // makes this A: 1\r\nB: 3 and getChanged b: 3. With null input and no changes the result is
    // empty.
    if (this.changed.isEmpty() && this.headers != null)
      return this.headers;
    StringBuffer result = new StringBuffer();
    for (int i = 0; i < this.names.size(); i++)
    {
      if (i > 0)
        result.append("\r\n");
      result.append(this.names.elementAt(i)).append(": ").append(this.values.elementAt(i));
    }
    return result.toString();
  }
}
