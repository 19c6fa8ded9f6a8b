/*
 * Single callback for status text changes, dispatched by JavascriptManager.StatusChange.
 */
package com.melralix.event;

import java.util.EventListener;

public interface JavascriptListener extends EventListener
{
  public void onStatusChange(JavascriptEvent event);
}
