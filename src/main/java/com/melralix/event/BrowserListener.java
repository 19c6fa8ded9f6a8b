/*
 * Callbacks for navigation, title, URL and link changes and load interception; each of
 * BrowserManager's propagators calls one of them on every registered listener.
 */
package com.melralix.event;

import java.util.EventListener;

public interface BrowserListener extends EventListener
{
  public void onBeforeNavigate(BrowserEvent event);

  public void onNavigationCancelled(BrowserEvent event);

  public void onTitleChange(BrowserEvent event);

  public void onURLChange(BrowserEvent event);

  public void onLinkChange(BrowserEvent event);

  public void onLoadIntercept(BrowserEvent event);
}
