package com.melralix.osx;

public class GetPageSize extends j {
	public GetPageSize(NativeBrowserCanvas nativeBrowserCanvas, boolean inEventQueue) {
		super(nativeBrowserCanvas, inEventQueue);
	}
	
	public boolean task() {
		if (this.a.b() != 0) {

			if (this.inEventQueue) {
				NativeMozillaLibrary.getReturnMethod(this.a, 1120, this.result);
				return false;
			}
			
			this.a.sendMessage(1120, this.result);
		} else {
			setResult(null);
		}
		return false;
	}
}
