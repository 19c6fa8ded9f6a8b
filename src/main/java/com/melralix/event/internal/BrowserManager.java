/*
 * Holds BrowserListeners and supplies one Propagator per callback; passing one of them to the
 * inherited propogate calls that callback on every registered listener, all with the same event
 * object.
 */
package com.melralix.event.internal;

import com.melralix.event.BrowserEvent;
import com.melralix.event.BrowserListener;

import java.util.EventListener;
import java.util.EventObject;

public class BrowserManager extends ListenerList
{
  /**
   * The propagators are inner, not static, classes, so each one has to be created from a manager
   * instance, as in manager.new URLChange().
   */
  public class BlockLoad implements Propagator
  {
    /**
     * The casts throw ClassCastException if a listener that is not a BrowserListener was
     * registered, since addListener accepts any EventListener.
     */
    public void propogate(EventListener l, EventObject evt)
    {
      ((BrowserListener) l).onLoadIntercept((BrowserEvent) evt);
    }
  }

  public class URLChange implements Propagator
  {
    public void propogate(EventListener l, EventObject evt)
    {
      ((BrowserListener) l).onURLChange((BrowserEvent) evt);
    }
  }

  public class TitleChange implements Propagator
  {
    public void propogate(EventListener l, EventObject evt)
    {
      ((BrowserListener) l).onTitleChange((BrowserEvent) evt);
    }
  }

  public class LinkChange implements Propagator
  {
    public void propogate(EventListener l, EventObject evt)
    {
      ((BrowserListener) l).onLinkChange((BrowserEvent) evt);
    }
  }

  public class BeforeNavigate implements Propagator
  {
    public void propogate(EventListener l, EventObject evt)
    {
      ((BrowserListener) l).onBeforeNavigate((BrowserEvent) evt);
    }
  }

  public class NavigationCanceled implements Propagator
  {
    public void propogate(EventListener l, EventObject evt)
    {
      ((BrowserListener) l).onNavigationCancelled((BrowserEvent) evt);
    }
  }
}
