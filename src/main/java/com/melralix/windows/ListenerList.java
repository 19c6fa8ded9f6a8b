/*
 * Keeps event listeners in a Vector and hands one event to each listener in turn through a
 * Propagator, which chooses the callback to invoke. Null listeners are never added.
 */
package com.melralix.windows;

import java.util.EventListener;
import java.util.EventObject;
import java.util.Iterator;
import java.util.Vector;

abstract class ListenerList {
	protected Vector listeners = new Vector();

	public synchronized void addListener(EventListener listener) {
		if (listener != null)
			listeners.add(listener);
	}

	public synchronized void removeListener(EventListener l) {
		if (l != null)
			listeners.removeElement(l);
	}

	/**
	 * Delivery iterates a clone taken under the Vector's lock. Listeners added or removed while
	 * events are being delivered therefore affect only later calls.
	 */
	public void propogate(Propagator propagator, EventObject event) {
		Vector listeners;
		synchronized (this.listeners) {
			listeners = (Vector) this.listeners.clone();
		}
		if (!listeners.isEmpty()) {
			Iterator iterm = listeners.iterator();
			// when the flag is set, the first hasNext() check is skipped
			boolean skipCheck = NativeBrowserCanvas.B != 0;
			while (skipCheck || iterm.hasNext()) {
				skipCheck = false;
				propagator.propogate((EventListener) iterm.next(), event);
			}
		}
	}

	public Vector getListeners() {
		return listeners;
	}

}
