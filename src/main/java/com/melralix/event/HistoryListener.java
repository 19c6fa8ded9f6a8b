/*
 * Connects browser events to a History: only URL changes are acted on, and the other callbacks
 * have empty bodies so the class can still be registered wherever a BrowserListener is expected.
 */
package com.melralix.event;

import com.melralix.History;

/**
 * Keeps a browser's history: records each URL that the browser reports.
 */
public class HistoryListener implements BrowserListener
{
  protected History history;

  public HistoryListener(History history)
  {
    this.history = history;
  }

  public void onURLChange(BrowserEvent event)
  {
    this.history.addURL(event.getURL());
  }

  public void onBeforeNavigate(BrowserEvent event)
  {
  }

  public void onNavigationCancelled(BrowserEvent event)
  {
  }

  public void onTitleChange(BrowserEvent event)
  {
  }

  public void onLinkChange(BrowserEvent event)
  {
  }

  public void onLoadIntercept(BrowserEvent event)
  {
  }
}
