/*
 * Copies the frame's current width and height into its Width and Height fields on every resize
 * event, so those fields follow the live size.
 */
package com.melralix.windows;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Keeps a popup frame's size in its fields when the frame is resized.
 */
final class PopupResizeAdapter
  extends ComponentAdapter
{
  final PopupFrame frame;

  PopupResizeAdapter(PopupFrame frame)
  {
    this.frame = frame;
  }

  public void componentResized(ComponentEvent e)
  {
    this.frame.Width = this.frame.getWidth();
    this.frame.Height = this.frame.getHeight();
  }
}
