package com.melralix.windows;

import com.melralix.event.WindowEvent;
import com.melralix.event.WindowListener;

import java.util.EventListener;
import java.util.EventObject;

public class WindowManager$WindowDestroy
  implements Propagator
{
  final bk owner;

  public WindowManager$WindowDestroy(bk owner)
  {
    this.owner = owner;
  }

  public void propogate(EventListener l, EventObject evt)
  {
    ((WindowListener)l).onWindowDestroy((WindowEvent)evt);
  }
}
