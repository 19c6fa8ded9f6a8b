/*
 * Keeps WindowListeners and supplies one Propagator each for window creation, resizing and
 * destruction, applied to every listener by the inherited propogate.
 */
package com.melralix.event.internal;

import com.melralix.event.WindowEvent;
import com.melralix.event.WindowListener;

import java.util.EventListener;
import java.util.EventObject;

public class WindowManager extends ListenerList
{
  public class NewWindow implements Propagator
  {
    /**
     * The cast throws ClassCastException for any registered listener that is not a WindowListener.
     */
    public void propogate(EventListener l, EventObject evt)
    {
      ((WindowListener) l).onNewWindow((WindowEvent) evt);
    }
  }

  public class WindowResize implements Propagator
  {
    public void propogate(EventListener l, EventObject evt)
    {
      ((WindowListener) l).onWindowResize((WindowEvent) evt);
    }
  }

  public class WindowDestroy implements Propagator
  {
    public void propogate(EventListener l, EventObject evt)
    {
      ((WindowListener) l).onWindowDestroy((WindowEvent) evt);
    }
  }
}
