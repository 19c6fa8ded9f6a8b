/*
 * Dispatches DOMEvents to DOMListeners: each inner Propagator names one DOMListener callback, and
 * ListenerList.propogate applies it to every registered listener in registration order.
 */
package com.melralix.event.internal;

import com.melralix.event.DOMEvent;
import com.melralix.event.DOMListener;

import java.util.EventListener;
import java.util.EventObject;

public class DOMManager2 extends ListenerList
{
  public class CheckBoxChecked implements Propagator
  {
    /**
     * A listener of any other type makes this cast throw ClassCastException at dispatch time,
     * because addListener takes any EventListener; like all inner propagators, it needs a manager
     * instance to be created.
     */
    public void propogate(EventListener l, EventObject evt)
    {
      ((DOMListener) l).onCheckBoxChecked((DOMEvent) evt);
    }
  }

  public class CheckBoxUnchecked implements Propagator
  {
    public void propogate(EventListener l, EventObject evt)
    {
      ((DOMListener) l).onCheckBoxUnchecked((DOMEvent) evt);
    }
  }

  public class RadioSelected implements Propagator
  {
    public void propogate(EventListener l, EventObject evt)
    {
      ((DOMListener) l).onRadioSelected((DOMEvent) evt);
    }
  }

  public class InputTextChanged implements Propagator
  {
    public void propogate(EventListener l, EventObject evt)
    {
      ((DOMListener) l).onInputTextChanged((DOMEvent) evt);
    }
  }

  public class ButtonClicked implements Propagator
  {
    public void propogate(EventListener l, EventObject evt)
    {
      ((DOMListener) l).onButtonClicked((DOMEvent) evt);
    }
  }
}
