/*
 * An AWT mouse event timestamped at construction and never flagged as a popup trigger, which can
 * also carry the DOM element it concerns.
 */
package com.melralix.event;

import com.melralix.dom.IElement;

import java.awt.Component;

public class MouseEvent extends java.awt.event.MouseEvent
{
  /**
   * Null until setTargetElement is called.
   */
  protected IElement targetElement;

  public MouseEvent(Component source, int id, int modifiers, int x, int y, int clickCount)
  {
    super(source, id, System.currentTimeMillis(), modifiers, x, y, clickCount, false);
  }

  public IElement getTargetElement()
  {
    return this.targetElement;
  }

  public void setTargetElement(IElement targetElement)
  {
    this.targetElement = targetElement;
  }
}
