package com.melralix.osx;

/** The thread that a ControlQueue starts beside itself, under the given name. */
final class dx extends Thread {
	dx(ControlQueue queue, String name) {
		super(name);
	}
}
