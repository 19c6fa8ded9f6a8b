/*
 * Key down, up and press callbacks, each dispatched by one of KeyManager's propagators.
 */
package com.melralix.event;

import java.util.EventListener;

public interface KeyListener extends EventListener
{
  public void onKeyDown(KeyEvent event);

  public void onKeyUp(KeyEvent event);

  public void onKeyPress(KeyEvent event);
}
