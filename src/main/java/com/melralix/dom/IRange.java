/*
 * A DOM range whose start and end are set by node and offset or relative to a node. It can be
 * collapsed, deleted or wrapped in an element, and read back as containers, offsets and text.
 */
package com.melralix.dom;

public interface IRange
{
  public void setStart(IElement node, int offset);

  public void setStartBefore(IElement node);

  public void setStartAfter(IElement node);

  public void setEnd(IElement node, int offset);

  public void setEndBefore(IElement node);

  public void setEndAfter(IElement node);

  public void collapse(boolean collapseStart);

  public void deleteContents();

  public void surroundContents(IElement node);

  public String toString();

  public IElement getStartContainer();

  public IElement getEndContainer();

  public int getStartOffset();

  public int getEndOffset();

  public IElement getCommonAncestorContainer();
}
