/*
 * Passes the given name to Thread's constructor, so the thread runs under that name.
 */
package com.melralix.osx;

/** The thread that a ControlQueue starts beside itself, under the given name. */
final class ControlThread extends Thread {
	ControlThread(ControlQueue queue, String name) {
		super(name);
	}
}
