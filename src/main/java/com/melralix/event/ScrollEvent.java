/*
 * Carries a scroll position as two longs fixed at construction, for ScrollPositionListener.
 */
package com.melralix.event;

import java.util.EventObject;

public class ScrollEvent extends EventObject
{
  protected long x = 0;
  protected long y = 0;

  public ScrollEvent(Object source, long x, long y)
  {
    super(source);
    this.x = x;
    this.y = y;
  }

  public long getX()
  {
    return this.x;
  }

  public long getY()
  {
    return this.y;
  }
}
