/*
 * An indexed group of DOM elements, read by item from 0 to length minus one, with tags to filter
 * it by tag name.
 */
package com.melralix.dom;

public interface IElementCollection
{
  public IElement item(int i);

  public int length();

  public IElementCollection tags(String tag);

  public String toString();
}
