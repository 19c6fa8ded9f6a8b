/*
 * Keeps PromptListeners; handing a PromptDialog to propogate calls onPromptDialog on each of them
 * with the same PromptEvent.
 */
package com.melralix.event.internal;

import com.melralix.event.PromptEvent;
import com.melralix.event.PromptListener;

import java.util.EventListener;
import java.util.EventObject;

public class PromptManager extends ListenerList
{
  public class PromptDialog implements Propagator
  {
    public void propogate(EventListener l, EventObject evt)
    {
      ((PromptListener) l).onPromptDialog((PromptEvent) evt);
    }
  }
}
