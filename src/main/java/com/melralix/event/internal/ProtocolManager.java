/*
 * Maps each scheme to exactly one ProtocolListener and forwards an open request only to the
 * listener of that scheme.
 */
package com.melralix.event.internal;

import com.melralix.event.ProtocolEvent;
import com.melralix.event.ProtocolListener;

import java.util.HashMap;

/**
 * Holds the listener registered for each custom protocol scheme.
 */
public class ProtocolManager
{
  protected HashMap listeners = new HashMap();

  public synchronized void addListener(String scheme, ProtocolListener listener)
  {
    // A second registration for the same scheme replaces the first.
    this.listeners.put(scheme, listener);
  }

  public void onOpen(String scheme, ProtocolEvent event)
  {
    ProtocolListener listener;
    synchronized (this)
    {
      // The lookup is locked, but the callback runs after the lock is released; with no listener
      // for the scheme, the event is dropped.
      listener = (ProtocolListener) this.listeners.get(scheme);
    }
    if (listener != null)
      listener.onOpen(event);
  }
}
