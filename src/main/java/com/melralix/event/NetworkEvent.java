/*
 * Carries one network notification: URL, progress, status, response headers and transaction id are
 * filled in through setters, while the request headers can only be supplied at construction.
 */
package com.melralix.event;

import com.melralix.MutableRequestHeaders;

import java.util.EventObject;

public class NetworkEvent extends EventObject
{
  /**
   * Starts as an empty string; statusText and responseHeaders stay null until set.
   */
  protected String URL = new String("");
  /**
   * progress and maxProgress are independent values; neither setter reads or adjusts the other.
   */
  protected int progress = 0;
  protected int maxProgress = 0;
  protected int status = 0;
  protected String statusText;
  protected String responseHeaders;
  protected int transactionID = 0;
  /**
   * Only the two-argument constructor sets this and there is no setter, so an event built with the
   * one-argument constructor returns null from getMutableRequestHeaders.
   */
  protected MutableRequestHeaders requestHeaders;

  public NetworkEvent(Object source)
  {
    super(source);
  }

  public NetworkEvent(Object source, MutableRequestHeaders requestHeaders)
  {
    super(source);
    this.requestHeaders = requestHeaders;
  }

  public String getURL()
  {
    return this.URL;
  }

  public void setURL(String url)
  {
    this.URL = url;
  }

  public int getProgress()
  {
    return this.progress;
  }

  public void setProgress(int progress)
  {
    this.progress = progress;
  }

  public int getMaxProgress()
  {
    return this.maxProgress;
  }

  public void setMaxProgress(int maxProgress)
  {
    this.maxProgress = maxProgress;
  }

  /** The network status, the error code of a network error, or the HTTP status of a response. */
  public int getStatus()
  {
    return this.status;
  }

  public void setStatus(int status)
  {
    this.status = status;
  }

  public String getStatusText()
  {
    return this.statusText;
  }

  public void setStatusText(String statusText)
  {
    this.statusText = statusText;
  }

  public String getResponseHeaders()
  {
    return this.responseHeaders;
  }

  public void setResponseHeaders(String responseHeaders)
  {
    this.responseHeaders = responseHeaders;
  }

  public int getTransactionID()
  {
    return this.transactionID;
  }

  public void setTransactionID(int transactionID)
  {
    this.transactionID = transactionID;
  }

  /**
   * Returns the reference passed to the constructor, not a copy.
   */
  public MutableRequestHeaders getMutableRequestHeaders()
  {
    return this.requestHeaders;
  }
}
