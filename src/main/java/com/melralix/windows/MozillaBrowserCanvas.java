/*
 * Adapts the shared native canvas to a browser driven by named preferences. Cache, JavaScript,
 * cookie mode and print orientation become setPrefProperty or get*PrefProperty calls, and reload
 * ignores its mode. Highlighting works on the DOM: it wraps the current selection in a newly
 * created element whose attribute carries the colour.
 */
package com.melralix.windows;

import com.melralix.IMozillaBrowserCanvas;
import com.melralix.dom.IDocument;
import com.melralix.dom.IElement;
import com.melralix.dom.IRange;

import java.awt.Color;

class MozillaBrowserCanvas extends NativeBrowserCanvas implements IMozillaBrowserCanvas {
	public MozillaBrowserCanvas() {
		super(decode(""));
	}

	public MozillaBrowserCanvas(int i) {
		super(decode(""), i);
	}

	public void reload(int mode) {
		reload();
	}

	/**
	 * Implemented in native code; because it is static, it can be called without a canvas
	 * instance.
	 */
	public static final native void processEvents();

	public int getCookieMode() {
		return getIntPrefProperty(decode(""));
	}

	public void highlightSelectedText(Color highlight) {
		// Nothing happens when there is no document or when nothing is selected.
		IDocument doc = getDocument();
		if (doc != null) {
			IRange range = doc.getSelectionAsRange();
			if (range != null) {
				IElement melralix = doc.createElement(decode(""));
				// Strips the alpha byte. For example, opaque blue gives "ff0000ff", which becomes
				// "0000ff" and then "0000FF".
				String hex = Integer.toHexString(highlight.getRGB());
				if (hex.length() > 0x6)
					hex = hex.substring(0x2, hex.length());
				String hexColor = "" + hex.toUpperCase();
				melralix.setAttribute(decode(""), decode("") + hexColor, 0L);
				range.surroundContents(melralix);
			}
		}
	}

	/**
	 * Cache state lives only in browser preferences, with no Java field, so isCacheDisabled has to
	 * query the browser.
	 */
	public void disableCache() {
		setPrefProperty(decode(""),false);
		setPrefProperty(decode(""),false);
	}

	public void enableCache() {
		setPrefProperty(decode(""),true);
		setPrefProperty(decode(""),true);
	}

	public boolean isCacheDisabled() {
		return !getBoolPrefProperty(decode(""));
	}

	public void setJavascriptEnabled(boolean b) {
		javaScriptEnabled = b;
		setPrefProperty(decode(""),javaScriptEnabled);
	}

	public void setPrintPageOrientation(int orient) {
		setPrefProperty(decode(""),orient);
	}

	/**
	 * Uses the same five-position XOR scheme as the other canvas classes, with its own keys.
	 */
	private static String decode(String l) {
		char[] array = l.toCharArray();
		for (int i = 0, count = array.length; i < count; i++) {
			array[i] ^= ((0 == i % 5) ? 0x59 : ((1 == i % 5) ? 0x47 : ((2 == i % 5) ? 0x6a : ((3 == i % 5) ? 0x55 : 0x75))));
		}
		return new String(array);
	}
}
