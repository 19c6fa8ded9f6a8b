/*
 * A callback that delivers one event to one listener, used by ListenerList.propogate.
 */
package com.melralix.windows;

import java.util.EventListener;
import java.util.EventObject;

interface Propagator {

	public void propogate(EventListener listener, EventObject event);
}
