/*
 * Keeps JavascriptListeners and dispatches status changes: passing a StatusChange to propogate
 * calls onStatusChange on each listener in turn.
 */
package com.melralix.event.internal;

import com.melralix.event.JavascriptEvent;
import com.melralix.event.JavascriptListener;

import java.util.EventListener;
import java.util.EventObject;

public class JavascriptManager extends ListenerList
{
  public class StatusChange implements Propagator
  {
    public void propogate(EventListener l, EventObject evt)
    {
      ((JavascriptListener) l).onStatusChange((JavascriptEvent) evt);
    }
  }
}
