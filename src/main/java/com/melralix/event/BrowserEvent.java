/*
 * Carries the data of one browser notification (URL, title, post data, headers, transaction id)
 * plus a block flag that listeners may set while a load is being intercepted.
 */
package com.melralix.event;

import java.util.EventObject;

public class BrowserEvent extends EventObject
{
  public static int a = 0;
  /**
   * URL and title start as empty strings, while postData and headers stay null until their setters
   * run.
   */
  protected String URL = new String("");
  protected String title = new String("");
  protected String postData;
  protected String headers;
  protected int transactionID = 0;
  /**
   * One-way flag: blockLoad sets it and nothing here clears it, so once any listener handed this
   * event calls blockLoad, later listeners and getBlockLoad all see true.
   */
  protected boolean blockLoad = false;

  public BrowserEvent(Object source)
  {
    super(source);
  }

  public String getURL()
  {
    return this.URL;
  }

  public void setURL(String url)
  {
    this.URL = url;
  }

  public String getTitle()
  {
    return this.title;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public String getPostData()
  {
    return this.postData;
  }

  public void setPostData(String postData)
  {
    this.postData = postData;
  }

  public String getHeaders()
  {
    return this.headers;
  }

  public void setHeaders(String headers)
  {
    this.headers = headers;
  }

  public int getTransactionID()
  {
    return this.transactionID;
  }

  public void setTransactionID(int transactionID)
  {
    this.transactionID = transactionID;
  }

  public void blockLoad()
  {
    this.blockLoad = true;
  }

  public boolean getBlockLoad()
  {
    return this.blockLoad;
  }
}
