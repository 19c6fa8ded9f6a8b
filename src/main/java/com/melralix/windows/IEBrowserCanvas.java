/*
 * Drives an embedded native browser in three ways: numeric command codes sent to execCommand,
 * preference properties set with setPrefProperty, and script strings run with executeScript. Print
 * page orientation is buffered. setPrintPageOrientation always stores the value. Until
 * documentReady has marked the canvas loaded, it also sets a pending flag, and documentReady then
 * applies the stored value.
 */
package com.melralix.windows;

import com.melralix.IIEBrowserCanvas;

import java.awt.Color;

public class IEBrowserCanvas extends NativeBrowserCanvas implements IIEBrowserCanvas {
	/**
	 * This is the last orientation requested. It is kept so that documentReady can apply it once
	 * the page has loaded.
	 */
	int printPageOrientation;
	boolean orientationPending;
	boolean loaded;

	public IEBrowserCanvas() {
		super(decode(""));
		printPageOrientation = 0;
		orientationPending = false;
		loaded = false;
	}

	public IEBrowserCanvas(int i) {
		super(decode(""), i);
		printPageOrientation = 0;
		orientationPending = false;
		loaded = false;
	}

	/**
	 * The mode argument is ignored, so every call does the same refresh.
	 */
	public void reload(int mode) {
		refresh();
	}

	/**
	 * Each command method here sends its own command code to execCommand, with zero as the second
	 * argument.
	 */
	public void showFindDialog() {
		int command = 0x20;
		execCommand(command, 0x0);
	}

	public void pageSetup() {
		int command = 0x8;
		execCommand(command, 0x0);
	}

	public void undo() {
		int command = 0xf;
		execCommand(command, 0x0);
	}

	public void redo() {
		int command = 0x10;
		execCommand(command, 0x0);
	}

	public void clearSelection() {
		int command = 0x12;
		execCommand(command, 0x0);
	}

	public void delete() {
		int command = 0x21;
		execCommand(command, 0x0);
	}

	public void highlightSelectedText(Color highlight) {
		// getRGB puts alpha in the top byte, so an opaque colour gives eight hex digits. For
		// example, opaque red gives "ffff0000", dropping two characters leaves "ff0000", and
		// upper-casing gives "FF0000".
		String hex = Integer.toHexString(highlight.getRGB());
		if (hex.length() > 0x6)
			hex = hex.substring(0x2, hex.length());
		String hexColor = "" + hex.toUpperCase();
		String script1 = decode("");
		String script2 = decode("") + hexColor + decode("");
		executeScript(script1);
		executeScript(script2);
	}

	public void disableCache() {
		// The Java field changes along with the preference, and isCacheDisabled reads only the
		// field.
		enableCache = false;
		setPrefProperty(decode(""), false);
	}

	public void enableCache() {
		enableCache = true;
		setPrefProperty(decode(""), true);
	}

	public boolean isCacheDisabled() {
		return !enableCache;
	}

	public void setJavascriptEnabled(boolean b) {
		javaScriptEnabled = b;
		setPrefProperty(decode(""), javaScriptEnabled);
	}

	public void setPrintMargins(String left, String right, String top, String bottom) {
		setPrefProperty(decode(""), left);
		setPrefProperty(decode(""), right);
		setPrefProperty(decode(""), top);
		setPrefProperty(decode(""), bottom);
	}

	/**
	 * A command is run only when the system property starts with the first checked prefix. The
	 * inner test then picks which of two prefixes to put before the URL. A null property or any
	 * other value runs nothing, and exec failures are swallowed.
	 */
	public void spawnSystemBrowser(String url) {
		String osName = null;
		try {
			osName = System.getProperty(decode(""));
			if ((osName != null) && (osName.startsWith(decode(""))))
				if (osName.startsWith(decode("")) || osName.startsWith(decode(""))) {
					url = decode("") + url;
					Runtime.getRuntime().exec(url);
				} else {
					Runtime.getRuntime().exec(decode("") + url);
				}
		}
		catch (Exception e) {
		}
	}

	public void disableSelection(boolean b) {
		setPrefProperty(decode(""), b);
	}

	public void setPrintPageOrientation(int orient) {
		printPageOrientation = orient;
		// Once the page has loaded, the orientation goes to the browser immediately.
		if (loaded) {
			setPrefProperty(decode(""), orient);
			if (NativeBrowserCanvas.B == 0)
				return;
		}
		// not ready yet: applied later by documentReady()
		orientationPending = true;
	}

	/**
	 * Applies any orientation requested before loading, so the last stored value wins. The pending
	 * flag is cleared first so the value is pushed only once.
	 */
	void documentReady() {
		loaded = true;
		if (orientationPending) {
			orientationPending = false;
			setPrefProperty(decode(""), printPageOrientation);
		}
	}

    /**
     * XORs each character with a key picked by its index modulo 5. The output has the input's
     * length, and applying it twice returns the input.
     */
    private static String decode(String l) {
        char[] array = l.toCharArray();
        for (int i=0, count = array.length; i<count; i++) {
            array[i] ^= (
               0==i%5?0x25:(
                 1==i%5?0x2d:(
                   2==i%5?0x42:(
                     3==i%5?0x11:0x5d)))
            ) ;
        }
        return new String(array);
    }
}
