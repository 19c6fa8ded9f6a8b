package com.melralix.osx;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseAdapter extends WindowAdapter {
	final cn owner;

	WindowCloseAdapter(cn browserframe) {
		owner = browserframe;
	}

	public void windowClosing(WindowEvent windowevent) {
		BrowserFactory.destroyBrowser(cn.a(owner).browser);
		cn.a(owner).frame.setVisible(false);
		cn.a(owner).frame.dispose();
	}
}
