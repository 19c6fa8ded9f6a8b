/*
 * Asks the browser's listeners whether loading the given URL filter should be blocked and stores
 * the answer as an Integer, 1 to block and 0 to allow, in a ResultHolder whose get waits until
 * propagation has set it.
 */
package com.melralix.osx;

import com.melralix.event.BrowserEvent;

public class OnBlockLoad extends BrowserCallback {
	protected ResultHolder result;
	
	protected BrowserEvent event;
	
	public OnBlockLoad(NativeBrowserCanvas canvas, String filter) {
		super(canvas);
		
		this.event = new BrowserEvent(canvas);
		
		this.event.setURL(filter);
		
		this.result = new ResultHolder();
	}
	
	public void propogate() {
		boolean blockLoad = this.browser.propagateBlockLoad(this.event);
		
		setResult(new Integer((blockLoad) ? 1 : 0));
	}
	
	public Object getResult() {
		return this.result.get();
	}
	
	protected void setResult(Object result) {
		this.result.set(result);
	}
}
