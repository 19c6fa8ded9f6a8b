/*
 * Supplies three Propagator classes that each route a generic listener and event to one
 * WindowListener callback: onNewWindow, onWindowDestroy or onWindowResize.
 */
package com.melralix.windows;

import com.melralix.event.WindowEvent;
import com.melralix.event.WindowListener;

import java.util.EventListener;
import java.util.EventObject;

class WindowManager extends ListenerList {

  public static class NewWindow
    implements Propagator
  {
    /**
     * The manager this propagator was built for, fixed in the constructor.
     */
    final WindowManager owner;

    public NewWindow(WindowManager owner)
    {
      this.owner = owner;
    }

    /**
     * Casts without checks, so a listener that is not a WindowListener or an event that is not a
     * WindowEvent raises ClassCastException.
     */
    public void propogate(EventListener l, EventObject evt)
    {
      ((WindowListener)l).onNewWindow((WindowEvent)evt);
    }
  }

  public static class WindowDestroy
    implements Propagator
  {
    final WindowManager owner;

    public WindowDestroy(WindowManager owner)
    {
      this.owner = owner;
    }

    public void propogate(EventListener l, EventObject evt)
    {
      ((WindowListener)l).onWindowDestroy((WindowEvent)evt);
    }
  }

  public static class WindowResize
    implements Propagator
  {
    final WindowManager owner;

    public WindowResize(WindowManager owner)
    {
      this.owner = owner;
    }

    public void propogate(EventListener l, EventObject evt)
    {
      ((WindowListener)l).onWindowResize((WindowEvent)evt);
    }
  }
}
