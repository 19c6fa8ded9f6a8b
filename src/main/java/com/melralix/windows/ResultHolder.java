/*
 * One-shot hand-off between threads: the first set stores its value and wakes waiters, and later
 * sets are ignored.
 */
package com.melralix.windows;

/** Holds the result of a task until another thread retrieves it. */
class ResultHolder {

	protected Object result = null;

	protected boolean noResult = true;

	public synchronized void set(Object result) {
		if (noResult) {
			this.result = result;
			noResult = false;
			notifyAll();
		}
	}

	public synchronized Object get() {
		while (noResult) {
			try {
				// Waits in 20 ms slices and swallows interrupts, so only a set ends the loop.
				wait(20);
			} catch (InterruptedException e) {
			}
		}
		return result;
	}
}
