/*
 * On a window-closing event, hands the frame's browser to BrowserFactory.destroyBrowser and only
 * then disposes of the frame itself.
 */
package com.melralix.windows;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Destroys a popup frame's browser when the frame is closed.
 */
final class PopupCloseAdapter
  extends WindowAdapter
{
  final PopupFrame frame;

  PopupCloseAdapter(PopupFrame frame)
  {
    this.frame = frame;
  }

  public void windowClosing(WindowEvent e)
  {
    BrowserFactory.destroyBrowser(this.frame.browser);
    this.frame.dispose();
  }
}
