/*
 * One-shot handoff of a value between threads: the first set stores the value and wakes a waiter,
 * later sets are ignored, and get blocks until a value exists.
 */
package com.melralix.osx;

public class ResultHolder {
	protected final int WAIT_TIME = 2000;
	
	protected Object result = null;
	
	protected boolean noResult = true;
	
	public ResultHolder() {
		super();
	}
	
	public synchronized void set(Object result) {
		if (this.noResult) {
			this.result = result;
			
			this.noResult = false;
			
			// notify wakes only one waiter; any other thread blocked in get sees the value when
			// its 2000 ms wait runs out.
			this.notify();
		}
	}
	
	public synchronized Object get() {
		while (true) {
			if (!this.noResult) {
				return this.result;
			}
		
			try {
				// Waiting in 2000 ms slices and swallowing interrupts means get returns only after
				// set has been called, even when the value set is null.
				this.wait(WAIT_TIME);
			} catch (InterruptedException ex) {
				//keep waiting
			}
		}
	}
	
	public boolean noResult() {
		return this.noResult;
	}
}
