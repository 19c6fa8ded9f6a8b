/*
 * Selects which listener callback a ListenerList delivery invokes; implementations cast both
 * arguments to their specific types.
 */
package com.melralix.event.internal;

import java.util.EventListener;
import java.util.EventObject;

public interface Propagator
{
  public void propogate(EventListener listener, EventObject event);
}
