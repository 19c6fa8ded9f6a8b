/*
 * Callbacks for window creation, destruction and resizing, dispatched by WindowManager's
 * propagators.
 */
package com.melralix.event;

import java.util.EventListener;

public interface WindowListener extends EventListener
{
  public void onNewWindow(WindowEvent event);

  public void onWindowDestroy(WindowEvent event);

  public void onWindowResize(WindowEvent event);
}
