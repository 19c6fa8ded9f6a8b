/*
 * Carries one status text, fixed at construction, for JavascriptListener.onStatusChange.
 */
package com.melralix.event;

import java.util.EventObject;

public class JavascriptEvent extends EventObject
{
  protected String statusText;

  public JavascriptEvent(Object source, String statusText)
  {
    super(source);
    this.statusText = statusText;
  }

  public String getStatusText()
  {
    return this.statusText;
  }
}
