/*
 * Wraps a native collection pointer: item maps an index to an Element (null for pointer 0), length
 * asks the native for the count, and tags filters by tag name into a new collection on the same
 * canvas.
 */
package com.melralix.windows;

import com.melralix.dom.IElement;
import com.melralix.dom.IElementCollection;

/**
 * A collection of elements of a native browser's document: each call is a native of its canvas.
 */
public final class ElementCollection implements IElementCollection {
  final int pointer;
  protected NativeBrowserCanvas browser;

  ElementCollection(int pointer, NativeBrowserCanvas browser) {
    this.pointer = pointer;
    this.browser = browser;
  }

  public IElement item(int i) {
    return Element.element(NativeBrowserCanvas.getElementCollectionItem(pointer, i), browser);
  }

  public int length() {
    return NativeBrowserCanvas.getElementCollectionLength(pointer);
  }

  public IElementCollection tags(String tag) {
    return new ElementCollection(NativeBrowserCanvas.getElementCollectionTags(pointer, tag), browser);
  }
}
