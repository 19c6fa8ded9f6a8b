/*
 * Keeps NetworkListeners and provides one Propagator per NetworkListener callback; each delivery
 * passes the same NetworkEvent to every listener in registration order, so values one listener
 * sets on it are visible to the next.
 */
package com.melralix.event.internal;

import com.melralix.event.NetworkEvent;
import com.melralix.event.NetworkListener;

import java.util.EventListener;
import java.util.EventObject;

public class NetworkManager extends ListenerList
{
  public class ProgressChange implements Propagator
  {
    /**
     * Throws ClassCastException if a registered listener is not a NetworkListener, since
     * addListener takes any EventListener.
     */
    public void propogate(EventListener l, EventObject evt)
    {
      ((NetworkListener) l).onProgressChange((NetworkEvent) evt);
    }
  }

  public class DocumentLoad implements Propagator
  {
    public void propogate(EventListener l, EventObject evt)
    {
      ((NetworkListener) l).onDocumentLoad((NetworkEvent) evt);
    }
  }

  /**
   * This is the propagator for onDocumentComplete; NetworkListener has no other completion
   * callback.
   */
  public class DocumentStop implements Propagator
  {
    public void propogate(EventListener l, EventObject evt)
    {
      ((NetworkListener) l).onDocumentComplete((NetworkEvent) evt);
    }
  }

  public class NetworkStatus implements Propagator
  {
    public void propogate(EventListener l, EventObject evt)
    {
      ((NetworkListener) l).onNetworkStatus((NetworkEvent) evt);
    }
  }

  public class NetworkError implements Propagator
  {
    public void propogate(EventListener l, EventObject evt)
    {
      ((NetworkListener) l).onNetworkError((NetworkEvent) evt);
    }
  }

  public class NetworkHttpResponse implements Propagator
  {
    public void propogate(EventListener l, EventObject evt)
    {
      ((NetworkListener) l).onHTTPResponse((NetworkEvent) evt);
    }
  }

  /**
   * Every listener receives the same event, and therefore the same MutableRequestHeaders
   * reference, if the event was built with one.
   */
  public class NetworkHttpInterceptHeaders implements Propagator
  {
    public void propogate(EventListener l, EventObject evt)
    {
      ((NetworkListener) l).onHTTPInterceptHeaders((NetworkEvent) evt);
    }
  }
}
