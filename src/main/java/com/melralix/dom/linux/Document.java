/*
 * Wraps one browser document, identified by an int handle, behind the IDocument interface. Most
 * getters and setters build a GetDomDoc request carrying the canvas, the handle, an integer
 * selector and any arguments, schedule it on the shared ControlQueue, and then read and cast its
 * result. Style sheets take a different route: scripts run directly through the canvas, and each
 * sheet is wrapped in a StyleSheet. Scroll listeners are kept locally in a ScrollManager. The
 * first registration also schedules a request, and events passed to
 * scrollOnScrollPositionChangePropogator are fanned out to those listeners.
 */
package com.melralix.dom.linux;

import com.melralix.dom.IDocument;
import com.melralix.dom.IElement;
import com.melralix.dom.IElementCollection;
import com.melralix.dom.IRange;
import com.melralix.dom.IStyleSheet;
import com.melralix.dom.xPlatform.StyleSheet;
import com.melralix.event.ScrollEvent;
import com.melralix.event.ScrollPositionListener;
import com.melralix.event.internal.ScrollManager;
import com.melralix.linux.ControlQueue;
import com.melralix.linux.GetDomDoc;
import com.melralix.linux.MozillaBrowserCanvas;

public final class Document implements IDocument {
	/**
	 * Handle passed with every GetDomDoc request and the only field equals compares, so two
	 * wrappers holding the same handle count as equal.
	 */
	private int Pointer;

	/**
	 * Queue that every request is scheduled on; each getter reads getResult right after schedule
	 * returns, with no waiting of its own in this class.
	 */
	protected ControlQueue controls;

	/**
	 * Canvas passed to each request and used directly for the style-sheet scripts; getStyleSheets
	 * is the only method that checks it for null.
	 */
	protected MozillaBrowserCanvas browser;

	/**
	 * Holds this document's scroll listeners; a new manager is created per instance, so listeners
	 * are never shared between documents.
	 */
	protected ScrollManager scrollManager = new ScrollManager();

	/**
	 * Set on the first addScrollPositionListener call so the scroll request is scheduled at most
	 * once per document; removing listeners does not clear it.
	 */
	protected boolean scrollListenerAdded = false;

	public Document(int Pointer, ControlQueue controls,
			MozillaBrowserCanvas browser) {
		this.Pointer = Pointer;
		this.controls = controls;
		this.browser = browser;
		// Registers this wrapper with the canvas before the constructor returns; a null browser
		// throws NullPointerException here.
		this.browser.addDocument(this);

		if (MozillaBrowserCanvas.n && ++com.melralix.dom.linux.Element.a != 0) {
			return;
		}
	}

	public void setActiveInnerHTML(String innerHTML) {
	}

	public void setActiveOuterHTML(String outerHTML) {
	}

	public String getActiveInnerHTML() {
		StringBuffer result = new StringBuffer("");

		return new String(unscramble(result.toString()));

	}

	public String getActiveOuterHTML() {
		StringBuffer result = new StringBuffer("");

		return new String(unscramble(result.toString()));

	}

	public IElement getActiveElement() {
		// Same three steps as the other getters: build a request from the canvas, this handle and
		// an integer selector, schedule it, then cast getResult to the expected type. The selector
		// is the only part that differs between these getters.
		GetDomDoc getActiveElement = new GetDomDoc(browser, Pointer, 10);

		controls.schedule(getActiveElement);

		return (IElement) getActiveElement.getResult();
	}

	public String getAlinkColour() {
		GetDomDoc getAlinkColour = new GetDomDoc(browser, Pointer, 1);

		controls.schedule(getAlinkColour);

		return (String) getAlinkColour.getResult();
	}

	public void putAlinkColour(String newAlinkColour) {
		// Setters pass the new value as an extra request argument and never read a result back.
		GetDomDoc putAlinkColour = new GetDomDoc(browser, Pointer, 13,
				newAlinkColour);

		controls.schedule(putAlinkColour);

		return;
	}

	public IElementCollection getAll() {
		// Collection getters cast the result to Element[] and wrap it in an ElementCollection; a
		// result of any other type throws ClassCastException at that cast.
		GetDomDoc getAll = new GetDomDoc(browser, Pointer, 8);

		controls.schedule(getAll);

		Element[] list = (Element[]) getAll.getResult();

		return new ElementCollection(list);
	}

	public IElementCollection getAnchors() {
		GetDomDoc getAnchors = new GetDomDoc(browser, Pointer, 11);

		controls.schedule(getAnchors);

		Element[] list = (Element[]) getAnchors.getResult();

		return new ElementCollection(list);
	}

	public IElementCollection getApplets() {
		GetDomDoc getApplets = new GetDomDoc(browser, Pointer, 14);

		controls.schedule(getApplets);

		Element[] list = (Element[]) getApplets.getResult();

		return new ElementCollection(list);
	}

	public String getBgColour() {
		GetDomDoc getBgColour = new GetDomDoc(browser, Pointer, 0);

		controls.schedule(getBgColour);

		return (String) getBgColour.getResult();
	}

	public void putBgColour(String newBgColour) {
		GetDomDoc putBgColour = new GetDomDoc(browser, Pointer, 9, newBgColour);

		controls.schedule(putBgColour);

		return;
	}

	public IElement getBody() {
		GetDomDoc getBody = new GetDomDoc(browser, Pointer, 12);

		controls.schedule(getBody);

		// Casts to the concrete Element class, where the other single-element getters cast to
		// IElement.
		return (Element) getBody.getResult();
	}

	public String getCharSet() {
		GetDomDoc getCharSet = new GetDomDoc(browser, Pointer, 2);

		controls.schedule(getCharSet);

		return (String) getCharSet.getResult();
	}

	public void putCharSet(String newCharSet) {
	}

	public void close() {
		// Schedules the request and returns without reading a result, as do open, write and
		// writeln.
		GetDomDoc close = new GetDomDoc(browser, Pointer, 22);

		controls.schedule(close);

		return;
	}

	public String getCookie() {
		GetDomDoc getCookie = new GetDomDoc(browser, Pointer, 3);

		controls.schedule(getCookie);

		return (String) getCookie.getResult();
	}

	public void putCookie(String newCookie) {
		GetDomDoc putCookie = new GetDomDoc(browser, Pointer, 16, newCookie);

		controls.schedule(putCookie);

		return;
	}

	public IElement createElement(String tagName) {
		// tagName goes into the request as is, null included, with no check in this class.
		GetDomDoc createElement = new GetDomDoc(browser, Pointer, 17, tagName);

		controls.schedule(createElement);

		return (IElement) createElement.getResult();
	}

	public String getDefaultCharSet() {
		StringBuffer result = new StringBuffer("");

		return new String(unscramble(result.toString()));

	}

	public void putDefaultCharSet(String newDefaultCharSet) {
	}

	public String getDesignMode() {
		StringBuffer result = new StringBuffer("");

		return new String(unscramble(result.toString()));

	}

	public void putDesignMode(String newDesignMode) {
	}

	public String getDomain() {
		GetDomDoc getDomain = new GetDomDoc(browser, Pointer, 4);

		controls.schedule(getDomain);

		return (String) getDomain.getResult();
	}

	public void putDomain(String newDomain) {
	}

	public IElement elementFromPoint(long x, long y) {
		// Coordinates are passed as longs straight into the request, with no range check here.
		GetDomDoc elementFromPoint = new GetDomDoc(browser, Pointer, 26, x, y);

		controls.schedule(elementFromPoint);

		return (IElement) elementFromPoint.getResult();
	}

	public IElementCollection getEmbeds() {
		GetDomDoc getEmbeds = new GetDomDoc(browser, Pointer, 18);

		controls.schedule(getEmbeds);

		Element[] list = (Element[]) getEmbeds.getResult();

		return new ElementCollection(list);
	}

	/**
	 * A call whose third argument has static type String binds to the String overload further
	 * down, because it is the more specific match; this Object version is chosen only when extra
	 * is not statically a String.
	 */
	public boolean execCommand(String cmdID, boolean doDefault, Object extra) {
		return false;
	}

	public boolean execCommandShowHelp(String cmdID) {
		return false;
	}

	public boolean getExpando() {
		return false;
	}

	public void putExpando(boolean newExpando) {
	}

	public String getFgColour() {
		GetDomDoc getFgColour = new GetDomDoc(browser, Pointer, 5);

		controls.schedule(getFgColour);

		return (String) getFgColour.getResult();
	}

	public void putFgColour(String newFgColour) {
		GetDomDoc putFgColour = new GetDomDoc(browser, Pointer, 23, newFgColour);

		controls.schedule(putFgColour);

		return;
	}

	public String getFileCreatedDate() {
		StringBuffer result = new StringBuffer("");

		return new String(unscramble(result.toString()));

	}

	public String getFileModifiedDate() {
		GetDomDoc getFileModifiedDate = new GetDomDoc(browser, Pointer, 6);

		controls.schedule(getFileModifiedDate);

		return (String) getFileModifiedDate.getResult();
	}

	public String getFileSize() {
		StringBuffer result = new StringBuffer("");

		return new String(unscramble(result.toString()));

	}

	public String getFileUpdatedDate() {
		StringBuffer result = new StringBuffer("");

		return new String(unscramble(result.toString()));

	}

	public IElementCollection getForms() {
		GetDomDoc getForms = new GetDomDoc(browser, Pointer, 27);

		controls.schedule(getForms);

		Element[] list = (Element[]) getForms.getResult();

		return new ElementCollection(list);
	}

	public IElementCollection getFrames() {
		GetDomDoc getFrames = new GetDomDoc(browser, Pointer, 28);

		controls.schedule(getFrames);

		Element[] list = (Element[]) getFrames.getResult();

		return new ElementCollection(list);
	}

	public IElementCollection getImages() {
		GetDomDoc getImages = new GetDomDoc(browser, Pointer, 29);

		controls.schedule(getImages);

		Element[] list = (Element[]) getImages.getResult();

		return new ElementCollection(list);
	}

	public String getLastModified() {
		StringBuffer result = new StringBuffer("");

		return new String(unscramble(result.toString()));

	}

	public String getLinkColour() {
		GetDomDoc getLinkColour = new GetDomDoc(browser, Pointer, 7);

		controls.schedule(getLinkColour);

		return (String) getLinkColour.getResult();
	}

	public void putLinkColour(String newLinkColour) {
		GetDomDoc putLinkColour = new GetDomDoc(browser, Pointer, 30,
				newLinkColour);

		controls.schedule(putLinkColour);

		return;
	}

	public IElementCollection getLinks() {
		GetDomDoc getLinks = new GetDomDoc(browser, Pointer, 31);

		controls.schedule(getLinks);

		Element[] list = (Element[]) getLinks.getResult();

		return new ElementCollection(list);
	}

	public String getMimeType() {
		StringBuffer result = new StringBuffer("");

		return new String(unscramble(result.toString()));

	}

	public String getNameProp() {
		StringBuffer result = new StringBuffer("");

		return new String(unscramble(result.toString()));

	}

	public IElementCollection getPlugins() {
		return null;
	}

	public String getProtocol() {
		StringBuffer result = new StringBuffer("");

		return new String(unscramble(result.toString()));

	}

	public boolean queryCommandEnabled(String cmdID) {
		return false;
	}

	public boolean queryCommandIndeterm(String cmdID) {
		return false;
	}

	public boolean queryCommandState(String cmdID) {
		return false;
	}

	public boolean queryCommandSupported(String cmdID) {
		return false;
	}

	public String queryCommandText(String cmdID) {
		StringBuffer result = new StringBuffer("");

		return new String(unscramble(result.toString()));

	}

	public Object queryCommandValue(String cmdID) {
		return new Object();
	}

	public String getReadyState() {
		StringBuffer result = new StringBuffer("");

		return new String(unscramble(result.toString()));

	}

	public String getReferrer() {
		GetDomDoc getReferrer = new GetDomDoc(browser, Pointer, 24);

		controls.schedule(getReferrer);

		return (String) getReferrer.getResult();
	}

	public IElementCollection getScripts() {
		return null;
	}

	public String getSecurity() {
		StringBuffer result = new StringBuffer("");

		return new String(unscramble(result.toString()));

	}

	public IStyleSheet[] getStyleSheets() {

		// Returns null without running any script when there is no canvas.
		if (browser == null)
			return null;

		StringBuffer buffer = new StringBuffer("");

		// The first script's return value is taken as the number of sheets.
		String numOfSheets = browser.executeScriptWithReturn(unscramble(buffer
				.toString()));

		int number = 0;
		// A non-numeric or null reply ends the call with null rather than an empty array, since
		// Integer.parseInt throws NumberFormatException for both.
		try {
			number = Integer.parseInt(numOfSheets);
		} catch (NumberFormatException e) {
			return null;
		}

		// A negative count passes parsing but makes this allocation throw
		// NegativeArraySizeException.
		com.melralix.dom.xPlatform.StyleSheet[] sheets = new com.melralix.dom.xPlatform.StyleSheet[number];

		// Example: a reply of "3" gives three passes with indexes 0, 1 and 2, each reserving its
		// own number and pairing it with that index.
		for (int i = 0; i < number; i++) {

			// The number is reserved before the script runs, so the script and the wrapper built
			// below use the same number.
			int currentSheet = StyleSheet.getNextAvailableNum();

			StringBuffer command = new StringBuffer("");

			// The script text is built from fixed pieces with the reserved number and then the
			// loop index appended, in that order; its return value is ignored.
			browser.executeScriptWithReturn(new StringBuffer(
					unscramble(command.toString())).append(
					currentSheet).append(unscramble(""))
					.append(i).append(unscramble("")).toString());

			// Each wrapper keeps the canvas and the reserved number, so later sheet calls go
			// through the same canvas.
			sheets[i] = new com.melralix.dom.xPlatform.StyleSheet(
					browser, currentSheet);
		}

		return sheets;
	}

	public String getTitle() {
		GetDomDoc getTitle = new GetDomDoc(browser, Pointer, 15);

		controls.schedule(getTitle);

		return (String) getTitle.getResult();
	}

	public void putTitle(String newTitle) {
		GetDomDoc putTitle = new GetDomDoc(browser, Pointer, 35, newTitle);

		controls.schedule(putTitle);

		return;
	}

	public String toString() {
		StringBuffer result = new StringBuffer("");

		return new String(unscramble(result.toString()));

	}

	public String getURL() {
		GetDomDoc getURL = new GetDomDoc(browser, Pointer, 34);

		controls.schedule(getURL);

		return (String) getURL.getResult();
	}

	public void putURL(String newURL) {
	}

	public String getVlinkColour() {
		GetDomDoc getVlinkColour = new GetDomDoc(browser, Pointer, 32);

		controls.schedule(getVlinkColour);

		return (String) getVlinkColour.getResult();
	}

	public void putVlinkColour(String newVlinkColour) {
		GetDomDoc putVlinkColour = new GetDomDoc(browser, Pointer, 33,
				newVlinkColour);

		controls.schedule(putVlinkColour);

		return;
	}

	public void open() {
		GetDomDoc open = new GetDomDoc(browser, Pointer, 21);

		controls.schedule(open);

	}

	public void write(String html) {
		GetDomDoc write = new GetDomDoc(browser, Pointer, 19, html);

		controls.schedule(write);

		return;
	}

	public void writeln(String html) {
		GetDomDoc writeln = new GetDomDoc(browser, Pointer, 20, html);

		controls.schedule(writeln);

		return;
	}

	public String getSelectedText() {
		GetDomDoc getSelectedText = new GetDomDoc(browser, Pointer, 36);

		controls.schedule(getSelectedText);

		return (String) getSelectedText.getResult();
	}

	public IRange createRange() {
		GetDomDoc createRange = new GetDomDoc(browser, Pointer, 37);

		controls.schedule(createRange);

		return (IRange) createRange.getResult();
	}

	public IRange getSelectionAsRange() {
		GetDomDoc getSelectionAsRange = new GetDomDoc(browser, Pointer, 38);

		controls.schedule(getSelectionAsRange);

		return (IRange) getSelectionAsRange.getResult();
	}

	public IElement getElementById(String id) {
		GetDomDoc getElementById = new GetDomDoc(browser, Pointer, 39, id);

		controls.schedule(getElementById);

		return (IElement) getElementById.getResult();
	}

	public IDocument[] getChildFrames() {
		// The whole result is cast to IDocument[], so the request must yield an array of exactly
		// that type.
		GetDomDoc getChildFrames = new GetDomDoc(browser, Pointer, 40);

		controls.schedule(getChildFrames);

		return (IDocument[]) getChildFrames.getResult();
	}

	/**
	 * Takes an IDocument, so it overloads rather than overrides Object.equals. A document of
	 * another class throws ClassCastException, and null throws NullPointerException.
	 */
	public boolean equals(IDocument doc) {
		if (this.Pointer == ((Document) doc).Pointer)
			return true;
		else
			return false;
	}

	public void addScrollPositionListener(ScrollPositionListener listener) {
		// Only the first registration schedules the browser request; later calls just add to the
		// local list.
		if (scrollListenerAdded == false) {
			GetDomDoc addScrollPositionListener = new GetDomDoc(browser,
					Pointer, 41);

			controls.schedule(addScrollPositionListener);

			scrollListenerAdded = true;
		}

		// Runs on every call; whether the same listener can be added twice depends on
		// ScrollManager.
		scrollManager.addListener(listener);
	}

	public void removeScrollPositionListener(ScrollPositionListener listener) {
		// Changes only the local list; the request scheduled on first registration stays in effect
		// even when no listeners remain.
		scrollManager.removeListener(listener);
	}

	/**
	 * Exposes the handle that equals compares and that every request carries.
	 */
	public int getPointer() {
		return Pointer;
	}

	public void scrollOnScrollPositionChangePropogator(ScrollEvent event) {
		// Creates a fresh OnScrollPositionChange instance, bound to this document's scrollManager,
		// and hands it the event so the manager can pass it to every registered listener.
		scrollManager.propogate(scrollManager.new OnScrollPositionChange(),
				event);
	}

	public void scrollTo(long x, long y) {
		// Schedules the move without reading a result, so the method returns without confirming
		// the new position.
		GetDomDoc scrollTo = new GetDomDoc(browser, Pointer, 42, x, y);

		controls.schedule(scrollTo);
	}

	public void execCommand(String cmdID, boolean doDefault, String extra) {

		// Sends the command name, the flag and the extra string in one request; the method returns
		// nothing, whatever the request reports.
		GetDomDoc execCommand = new GetDomDoc(browser, Pointer, 45, cmdID,
				doDefault, extra);

		controls.schedule(execCommand);

		Integer result = (Integer) execCommand.getResult();

	}

	public String getDocumentSource() {
		GetDomDoc getDocumentSource = new GetDomDoc(browser, Pointer, 43);

		controls.schedule(getDocumentSource);

		return (String) getDocumentSource.getResult();
	}

	public void deleteSelectedText() {
		// Schedules the deletion and returns without reading a result.
		GetDomDoc deleteSelectedText = new GetDomDoc(browser, Pointer, 44);

		controls.schedule(deleteSelectedText);
	}

    /**
     * XORs each character with a mask taken from a five-step cycle chosen by i % 5. Because XOR is
     * its own inverse, applying it twice gives back the input, and the length never changes.
     */
    private static String unscramble (String thisKey)
    {
        char[] ca = thisKey.toCharArray ();
        int len = ca.length;
        // For example, index 7 takes the mask for 7 % 5 = 2, and index 10 starts the cycle again
        // with the mask for 0.
        for (int i = 0; i < len; i++) 
            ca[i] = (char) (ca[i] ^ (i % 5 == 0 ? 0x75 : i % 5 == 1 ? 0x75 : i % 5 == 2 ? 0x3F : i % 5 == 3 ? 0x31 : 0x46));
        return new String (ca);
    }
}
