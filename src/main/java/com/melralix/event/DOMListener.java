/*
 * Callbacks for checkbox, radio, text input and button changes, each receiving a DOMEvent from one
 * of DOMManager2's propagators.
 */
package com.melralix.event;

import java.util.EventListener;

public interface DOMListener extends EventListener
{
  public void onCheckBoxChecked(DOMEvent event);

  public void onCheckBoxUnchecked(DOMEvent event);

  public void onRadioSelected(DOMEvent event);

  public void onInputTextChanged(DOMEvent event);

  public void onButtonClicked(DOMEvent event);
}
