/*
 * Describes a new browser window: its URL, width, height, the IBrowserCanvas used as its popup,
 * and a child control id, each with a plain getter and setter. Size and URL come from the
 * four-argument constructor or from setDimensions. The one-argument constructor leaves the sizes
 * at 0.
 */
package com.melralix.event;

import com.melralix.IBrowserCanvas;
import com.melralix.linux.MozillaBrowserCanvas;

import java.util.EventObject;

public class WindowEvent extends EventObject
{
  protected String URL = new String("");
  protected int height = 0;
  /**
   * Stays null until setPopupBrowser is called, since no constructor sets it.
   */
  protected IBrowserCanvas popupBrowser;
  protected int width = 0;
  /**
   * Stays 0 until setChildControlID is called.
   */
  protected int childControlID = 0;

  public WindowEvent(Object source)
  {
    super(source);
  }

  public WindowEvent(Object source, int width, int height, String url)
  {
    super(source);
    int flag = BrowserEvent.a;
    this.height = height;
    this.width = width;
    this.URL = url;
    if (MozillaBrowserCanvas.n)
    {
      flag++;
      BrowserEvent.a = flag;
    }
  }

  public int getHeight()
  {
    return this.height;
  }

  public int getWidth()
  {
    return this.width;
  }

  /**
   * The parameter order is url, width, height, unlike the constructor's width, height, url.
   */
  public void setDimensions(String url, int width, int height)
  {
    this.width = width;
    this.height = height;
    this.URL = url;
  }

  public String getURL()
  {
    return this.URL;
  }

  public void setURL(String url)
  {
    this.URL = url;
  }

  public void setHeight(int height)
  {
    this.height = height;
  }

  public void setWidth(int width)
  {
    this.width = width;
  }

  public int getChildControlID() {
    return this.childControlID;
  }

  public void setChildControlID(int childControlID) {
    this.childControlID = childControlID;
  }

  public IBrowserCanvas getPopupBrowser() {
    return this.popupBrowser;
  }

  public void setPopupBrowser(IBrowserCanvas popupBrowser) {
    this.popupBrowser = popupBrowser;
  }
}
