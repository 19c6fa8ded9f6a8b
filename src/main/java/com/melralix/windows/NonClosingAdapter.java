/*
 * A window listener whose windowClosing does nothing, so a close request gets no response from it.
 * The canvas is only stored.
 */
package com.melralix.windows;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Ignores window-closing events.
 */
final class NonClosingAdapter
  extends WindowAdapter
{
  final NativeBrowserCanvas canvas;

  NonClosingAdapter(NativeBrowserCanvas canvas)
  {
    this.canvas = canvas;
  }

  public void windowClosing(WindowEvent e)
  {
  }
}
