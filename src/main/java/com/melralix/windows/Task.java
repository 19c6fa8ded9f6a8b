/*
 * Base class for a unit of work bound to a canvas. Subclasses implement task(), and getName
 * returns the runtime class name.
 */
package com.melralix.windows;

abstract class Task {

	NativeBrowserCanvas canvas;

	public Task(NativeBrowserCanvas canvas) {
		this.canvas = canvas;
	}

	public abstract boolean task();

	public String getName() {
		return this.getClass().getName();
	}
}
