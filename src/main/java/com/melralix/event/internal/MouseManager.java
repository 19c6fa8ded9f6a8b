/*
 * Keeps MouseListeners and provides a Propagator for each of click, double-click, mouse down and
 * mouse up; handing one to propogate calls that callback on every listener with the same
 * MouseEvent.
 */
package com.melralix.event.internal;

import com.melralix.event.MouseEvent;
import com.melralix.event.MouseListener;

import java.util.EventListener;
import java.util.EventObject;

public class MouseManager extends ListenerList
{
  public class OnClick implements Propagator
  {
    /**
     * The cast fails with ClassCastException for a registered listener that is not a
     * MouseListener.
     */
    public void propogate(EventListener l, EventObject evt)
    {
      ((MouseListener) l).onClick((MouseEvent) evt);
    }
  }

  public class OnDoubleClick implements Propagator
  {
    public void propogate(EventListener l, EventObject evt)
    {
      ((MouseListener) l).onDoubleClick((MouseEvent) evt);
    }
  }

  public class OnMouseDown implements Propagator
  {
    public void propogate(EventListener l, EventObject evt)
    {
      ((MouseListener) l).onMouseDown((MouseEvent) evt);
    }
  }

  public class OnMouseUp implements Propagator
  {
    public void propogate(EventListener l, EventObject evt)
    {
      ((MouseListener) l).onMouseUp((MouseEvent) evt);
    }
  }
}
