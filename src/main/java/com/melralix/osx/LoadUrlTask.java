/*
 * A queued task that asks the native browser to load an address. With no post data it sends
 * message 30 carrying only the URL. Otherwise it sends message 280 carrying the URL, body, headers
 * and target frame.
 */
package com.melralix.osx;

class LoadUrlTask extends Task {

	public LoadUrlTask(NativeBrowserCanvas browser,String address) {
		super(browser);
		url = address;
		postData = null;
	}

	public LoadUrlTask(NativeBrowserCanvas browser,String address,byte data[],String requestHeaders,String target) {
		super(browser);
		url = address;
		// A non-null postData is what makes task() choose message 280, so even a zero-length array
		// takes that path.
		postData = new String(data);
		headers = requestHeaders;
		targetFrame = target;
	}

	public boolean task() {
		if (browser.getBrowserPointer() != 0) {
			if (postData == null) {
				browser.sendMessage(30, url);
			} else {
				browser.sendMessage(280, new Object[] {url, postData, headers, targetFrame});
			}
			return false;
		} else
			return true;
	}

	protected String url;

	protected String postData;

	protected String headers;

	protected String targetFrame;

}
