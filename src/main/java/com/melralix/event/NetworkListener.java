/*
 * Callbacks for load progress, document load and completion, network status and errors, HTTP
 * responses and header interception; NetworkManager's propagators call them, and NetworkAdapter
 * supplies empty defaults.
 */
package com.melralix.event;

import java.util.EventListener;

public interface NetworkListener extends EventListener
{
  public void onProgressChange(NetworkEvent event);

  public void onDocumentLoad(NetworkEvent event);

  public void onDocumentComplete(NetworkEvent event);

  public void onNetworkStatus(NetworkEvent event);

  public void onNetworkError(NetworkEvent event);

  public void onHTTPResponse(NetworkEvent event);

  public void onHTTPInterceptHeaders(NetworkEvent event);
}
