/*
 * A queued task that passes an HTML string and a second string to the native browser as message
 * 110. Before sending, it rewrites the second string: for a MozillaBrowserCanvasOSX it becomes the
 * form java.net.URL gives back, or a fixed fallback if that fails, and for any other canvas it is
 * wrapped between two fixed strings. While the browser handle is still zero, task() sends nothing
 * and returns true. Once the message has gone out, it returns false.
 */
package com.melralix.osx;

import java.net.MalformedURLException;
import java.net.URL;

class LoadHtmlTask extends Task {

	/**
	 * Both strings travel to the native side as one array: index 0 holds the HTML and index 1
	 * holds the string that task() rewrites in place.
	 */
	protected Object args[];

	public LoadHtmlTask(NativeBrowserCanvas browser,String html,String s) {
		super(browser);
		args = new String[2];
		args[0] = html;
		args[1] = s;
	}

	public boolean task() {
		if (browser.getBrowserPointer() != 0) {
			String newbase = "";
			// Building a URL throws MalformedURLException when the string has no known protocol,
			// and then newbase gets a fixed fallback instead.
			try {
				newbase = (new URL((String) args[1])).toString();
			} catch (MalformedURLException murlex) {
				newbase = decode("");
			}

			if (!(browser instanceof MozillaBrowserCanvasOSX))
				args[1] = new StringBuffer(decode(""))
						.append((String) args[1]).append(decode(""))
						.toString();
			else
				args[1] = newbase;

			browser.sendMessage(110, args);
			// Setting the size to its current value and then validating and repainting the parent
			// makes the AWT container lay out again around the native view after the load.
			browser.setSize(browser.getWidth(), browser.getHeight());
			browser.getParent().validate();
			browser.getParent().repaint();

			return false;
		} else
			return true;
	}

	/**
	 * Each character is XORed with one of five fixed keys, picked by its index modulo 5. Because
	 * XOR undoes itself, running the result through again restores the input.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int length = chars.length;
		for (int i = 0; i < length; i++) {
			char ch = chars[i];
			int key;
			switch (i % 5) {
			case 0:
				key = 25;
				break;
			case 1:
				key = 58;
				break;
			case 2:
				key = 84;
				break;
			case 3:
				key = 104;
				break;
			default:
				key = 110;
				break;
			}
			chars[i] = (char) (ch ^ key);
		}
		return new String(chars);
	}
}
