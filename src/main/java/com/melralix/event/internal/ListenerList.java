/*
 * Stores listeners in registration order and delivers each event through a Propagator that picks
 * the callback; registration is synchronized, and delivery iterates over a copy of the list.
 */
package com.melralix.event.internal;

import java.util.EventListener;
import java.util.EventObject;
import java.util.Iterator;
import java.util.Vector;

public abstract class ListenerList
{
  protected Vector listeners = new Vector();

  /**
   * Null is ignored; a listener added twice is kept twice and so called twice per event, and since
   * removeElement drops only the first match, it must be removed twice.
   */
  public synchronized void addListener(EventListener listener)
  {
    if (listener != null)
      this.listeners.add(listener);
  }

  public synchronized void removeListener(EventListener listener)
  {
    if (listener != null)
      this.listeners.removeElement(listener);
  }

  public void propogate(Propagator propagator, EventObject event)
  {
    Vector listeners;
    synchronized (this)
    {
      // The copy is taken under the lock and the listeners run after it is released, so a callback
      // that adds or removes a listener affects only later events.
      listeners = (Vector) this.listeners.clone();
    }
    Iterator iterm = listeners.iterator();
    while (iterm.hasNext())
      propagator.propogate((EventListener) iterm.next(), event);
  }

  public boolean noListeners()
  {
    return this.listeners.isEmpty();
  }
}
