/*
 * Keeps ScrollPositionListeners; passing an OnScrollPositionChange to propogate gives the same
 * ScrollEvent to each listener in turn.
 */
package com.melralix.event.internal;

import com.melralix.event.ScrollEvent;
import com.melralix.event.ScrollPositionListener;

import java.util.EventListener;
import java.util.EventObject;

public class ScrollManager extends ListenerList
{
  public class OnScrollPositionChange implements Propagator
  {
    public void propogate(EventListener l, EventObject evt)
    {
      ((ScrollPositionListener) l).onScrollPositionChange((ScrollEvent) evt);
    }
  }
}
