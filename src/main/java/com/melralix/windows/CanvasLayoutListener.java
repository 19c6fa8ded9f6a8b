/*
 * Keeps the native browser's size matched to its AWT canvas: moves and resizes both call
 * resizeToCanvas with the canvas's current size, while hide and show do nothing.
 */
package com.melralix.windows;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

final class CanvasLayoutListener
  implements ComponentListener
{
  final NativeBrowserCanvas canvas;

  CanvasLayoutListener(NativeBrowserCanvas canvas)
  {
    this.canvas = canvas;
  }

  public void componentHidden(ComponentEvent e)
  {
  }

  public void componentMoved(ComponentEvent e)
  {
    NativeBrowserCanvas.resizeToCanvas(this.canvas);
  }

  public void componentResized(ComponentEvent e)
  {
    NativeBrowserCanvas.resizeToCanvas(this.canvas);
  }

  public void componentShown(ComponentEvent e)
  {
  }
}
