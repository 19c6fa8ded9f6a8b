/*
 * Declares callbacks for mouse clicks, double clicks, presses and releases, each receiving a
 * MouseEvent.
 */
package com.melralix.event;

import java.util.EventListener;

public interface MouseListener extends EventListener
{
  public void onClick(MouseEvent event);

  public void onDoubleClick(MouseEvent event);

  public void onMouseDown(MouseEvent event);

  public void onMouseUp(MouseEvent event);
}
