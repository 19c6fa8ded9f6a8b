/*
 * Reports a form-control change and carries the element it happened on; EventObject rejects a null
 * source with IllegalArgumentException.
 */
package com.melralix.event;

import com.melralix.dom.IElement;

import java.util.EventObject;

public class DOMEvent extends EventObject
{
  protected IElement targetElement;

  public DOMEvent(Object source, IElement targetElement)
  {
    super(source);
    this.targetElement = targetElement;
  }

  public IElement getTargetElement()
  {
    return this.targetElement;
  }
}
