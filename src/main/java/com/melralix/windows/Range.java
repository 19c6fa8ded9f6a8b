/*
 * Wraps a native range handle. Every method passes pointer, and the pointer of any node argument,
 * to a static NativeBrowserCanvas call, so no range state lives on the Java side. Node arguments
 * must be Element instances. Container pointers that come back are wrapped into elements through
 * Element.element together with the owning canvas.
 */
package com.melralix.windows;

import com.melralix.dom.IElement;
import com.melralix.dom.IRange;

/**
 * A range of a native browser's document: each call is a native of its canvas.
 */
public final class Range implements IRange {
  /**
   * Native handle of the range; being final, one Range object always speaks for the same native
   * range.
   */
  final int pointer;
  /**
   * Read only by the three container getters to wrap returned pointers; the setters and toString
   * never use it.
   */
  protected NativeBrowserCanvas browser;

  Range(int pointer, NativeBrowserCanvas browser) {
    this.pointer = pointer;
    this.browser = browser;
  }

  public void setStart(IElement node, int offset) {
    // The cast makes an IElement from any other implementation fail with ClassCastException, here
    // and in every method taking a node.
    NativeBrowserCanvas.setRangeStart(pointer, ((Element) node).pointer, offset);
  }

  public void setStartBefore(IElement node) {
    NativeBrowserCanvas.setRangeStartBefore(pointer, ((Element) node).pointer);
  }

  public void setStartAfter(IElement node) {
    NativeBrowserCanvas.setRangeStartAfter(pointer, ((Element) node).pointer);
  }

  public void setEnd(IElement node, int offset) {
    NativeBrowserCanvas.setRangeEnd(pointer, ((Element) node).pointer, offset);
  }

  public void setEndBefore(IElement node) {
    NativeBrowserCanvas.setRangeEndBefore(pointer, ((Element) node).pointer);
  }

  public void setEndAfter(IElement node) {
    NativeBrowserCanvas.setRangeEndAfter(pointer, ((Element) node).pointer);
  }

  public void collapse(boolean collapseStart) {
    NativeBrowserCanvas.collapseRange(pointer, collapseStart);
  }

  public void deleteContents() {
    NativeBrowserCanvas.deleteRangeContents(pointer);
  }

  public void surroundContents(IElement node) {
    NativeBrowserCanvas.surroundRangeContents(pointer, ((Element) node).pointer);
  }

  public String toString() {
    return NativeBrowserCanvas.rangeToString(pointer);
  }

  public IElement getStartContainer() {
    return Element.element(NativeBrowserCanvas.getRangeStartContainer(pointer), browser);
  }

  public IElement getEndContainer() {
    return Element.element(NativeBrowserCanvas.getRangeEndContainer(pointer), browser);
  }

  public int getStartOffset() {
    return NativeBrowserCanvas.getRangeStartOffset(pointer);
  }

  public int getEndOffset() {
    return NativeBrowserCanvas.getRangeEndOffset(pointer);
  }

  public IElement getCommonAncestorContainer() {
    return Element.element(NativeBrowserCanvas.getRangeAncestorContainer(pointer), browser);
  }
}
