/*
 * Keeps KeyListeners and provides one Propagator each for key down, up and press; propogate with
 * one of them calls that method on every listener, in registration order, with the same KeyEvent.
 */
package com.melralix.event.internal;

import com.melralix.event.KeyEvent;
import com.melralix.event.KeyListener;

import java.util.EventListener;
import java.util.EventObject;

public class KeyManager extends ListenerList
{
  public class OnKeyDown implements Propagator
  {
    public void propogate(EventListener l, EventObject evt)
    {
      ((KeyListener) l).onKeyDown((KeyEvent) evt);
    }
  }

  public class OnKeyUp implements Propagator
  {
    public void propogate(EventListener l, EventObject evt)
    {
      ((KeyListener) l).onKeyUp((KeyEvent) evt);
    }
  }

  public class OnKeyPress implements Propagator
  {
    public void propogate(EventListener l, EventObject evt)
    {
      ((KeyListener) l).onKeyPress((KeyEvent) evt);
    }
  }
}
