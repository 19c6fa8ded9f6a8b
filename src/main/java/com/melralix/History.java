/*
 * Stores visited URLs in insertion order, duplicates included. Every method is synchronized on the
 * History, so adds and reads from different threads are serialized.
 */
package com.melralix;

import java.util.Vector;

/**
 * The URLs a browser has shown, oldest first.
 */
public class History
{
  protected Vector urls = new Vector();

  public synchronized void addURL(String url)
  {
    this.urls.add(url);
  }

  public synchronized String getURL(int index)
  {
    // An index outside 0 to size minus one throws ArrayIndexOutOfBoundsException from the Vector.
    return (String) this.urls.elementAt(index);
  }

  public synchronized int size()
  {
    return this.urls.size();
  }
}
