/*
 * Requests the page size with message code 1120, calling the native library in the event queue or
 * posting the message otherwise; with no native pointer the result becomes null.
 */
package com.melralix.osx;

public class GetPageSize extends ResultTask {
	public GetPageSize(NativeBrowserCanvas nativeBrowserCanvas, boolean inEventQueue) {
		super(nativeBrowserCanvas, inEventQueue);
	}
	
	public boolean task() {
		if (this.browser.getBrowserPointer() != 0) {

			if (this.inEventQueue) {
				NativeMozillaLibrary.getReturnMethod(this.browser, 1120, this.result);
				return false;
			}
			
			this.browser.sendMessage(1120, this.result);
		} else {
			setResult(null);
		}
		return false;
	}
}
