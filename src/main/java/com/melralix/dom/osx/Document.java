/*
 * Exposes one browser document, identified by a native pointer, through the IDocument interface by
 * turning most calls into GetDomDoc tasks. Each task carries the canvas, the pointer and a command
 * code (plus any arguments) and is scheduled on the shared ControlQueue. Getters compute a thread
 * flag from the current thread's name, schedule the task, then read and cast its result; setters
 * and commands always pass false for that flag and never read a result. Style sheets and document
 * equality go through scripts run on the canvas instead of tasks. Scroll listeners are kept in a
 * ScrollManager, and the native side is asked to report scrolling once per instance.
 */
package com.melralix.dom.osx;

import com.melralix.IMozillaBrowserCanvas;
import com.melralix.ISafariBrowserCanvas;
import com.melralix.dom.IDocument;
import com.melralix.dom.IElement;
import com.melralix.dom.IElementCollection;
import com.melralix.dom.IRange;
import com.melralix.dom.IStyleSheet;
import com.melralix.dom.xPlatform.StyleSheet;
import com.melralix.event.ScrollEvent;
import com.melralix.event.ScrollPositionListener;
import com.melralix.event.internal.ScrollManager;
import com.melralix.linux.MozillaBrowserCanvas;
import com.melralix.osx.ControlQueue;
import com.melralix.osx.GetDomDoc;
import com.melralix.osx.MozillaBrowserCanvasOSX;
import com.melralix.osx.NativeBrowserCanvas;

public final class Document implements IDocument {

	// Command codes passed to GetDomDoc
	private static final int GETBGCOLOUR = 10001;
	/**
	 * Each put code is the value just after its get code, as with GETBGCOLOUR 10001 and
	 * PUTBGCOLOUR 10002, so a new pair should keep that pattern and a unique value.
	 */
	private static final int PUTBGCOLOUR = 10002;
	private static final int GETALINKCOLOUR = 10003;
	private static final int PUTALINKCOLOUR = 10004;
	private static final int GETACTIVEELEMENT = 10005;
	private static final int GETALL = 10006;
	/**
	 * GETANCHORS is sent by both getAnchors and getLinks, so those two calls return the result of
	 * the same native command.
	 */
	private static final int GETANCHORS = 10007;
	private static final int GETBODY = 10008;
	private static final int GETCHARSET = 10009;
	private static final int GETCOOKIE = 10010;
	private static final int GETDOMAIN = 10011;
	private static final int ELEMENTFROMPOINT = 10012;
	private static final int GETFGCOLOUR = 10013;
	private static final int PUTFGCOLOUR = 10014;
	private static final int GETLINKCOLOUR = 10015;
	private static final int PUTLINKCOLOUR = 10016;
	private static final int GETREFERRER = 10017;
	private static final int GETTITLE = 10018;
	private static final int PUTTITLE = 10019;
	private static final int GETSELECTEDTEXT = 10020;
	private static final int GETVLINKCOLOUR = 10021;
	private static final int PUTVLINKCOLOUR = 10022;
	private static final int OPEN = 10023;
	private static final int WRITE = 10024;
	private static final int WRITELN = 10025;
	private static final int CLOSE = 10026;
	private static final int GETURI = 10027;
	private static final int GETAPPLETS = 10028;
	private static final int PUTCOOKIE = 10029;
	private static final int CREATEELEMENT = 10030;
	private static final int GETEMBEDS = 10031;
	private static final int GETFORMS = 10032;
	private static final int GETIMAGES = 10033;
	private static final int GETFRAMES = 10034;
	private static final int CREATERANGE = 10035;
	private static final int GETSELECTIONASRANGE = 10036;
	private static final int GETELEMENTBYID = 10037;
	private static final int GETCHILDFRAMES = 10038;
	private static final int ADDSCROLLLISTENER = 10039;
	private static final int SCROLLTO = 10040;
	private static final int DELETESELECTEDTEXT = 10041;
	private static final int GETDOCSOURCE = 10042;

	/**
	 * Every task this class builds is scheduled through this queue; the instance never runs
	 * GetDomDoc work itself.
	 */
	protected ControlQueue controls;
	/**
	 * The canvas is handed to every task and is also used directly to run scripts in
	 * getStyleSheets and equals.
	 */
	protected NativeBrowserCanvas browser;
	/**
	 * Holds the listeners registered through addScrollPositionListener;
	 * scrollOnScrollPositionChangePropogator passes incoming scroll events to them.
	 */
	protected ScrollManager scrollManager = new ScrollManager();
	/**
	 * Set on the first addScrollPositionListener call and never cleared, so the native
	 * ADDSCROLLLISTENER command is sent at most once per instance.
	 */
	protected boolean scrollListenerAdded = false;

	/**
	 * Native handle of the document; it goes into every task, is returned by getPointer, and is
	 * what equals compares.
	 */
	private int Pointer;

	/**
	 * Stores the handle, queue and canvas that every later call uses. Only a
	 * MozillaBrowserCanvasOSX canvas is given this instance through addDocument; other canvases
	 * keep no reference back to it.
	 */
	public Document(int pointer, ControlQueue controls, NativeBrowserCanvas browser) {
		this.Pointer = pointer;
		this.controls = controls;
		this.browser = browser;
		if (browser instanceof MozillaBrowserCanvasOSX) {
			((MozillaBrowserCanvasOSX)browser).addDocument(this);
		}
	}

	public void setActiveInnerHTML(String value) {}

	public void setActiveOuterHTML(String value) {}

	public String getActiveInnerHTML() {
		return new String(decodeString(""));
	}


	public String getActiveOuterHTML() {
		return new String(decodeString(""));
	}

	/**
	 * Getter pattern used throughout: the flag passed first to GetDomDoc is whether the current
	 * thread's name starts with the decoded prefix. The result is read from the task after
	 * scheduling and cast to the concrete Element type. A null result passes the cast; a result of
	 * another type throws ClassCastException.
	 */
	public IElement getActiveElement() {
		boolean sameThread = ((Thread.currentThread().getName()).startsWith(decodeString("")));
		GetDomDoc task = new GetDomDoc(sameThread, browser, Pointer, GETACTIVEELEMENT);
		controls.schedule(task);
		return (Element)task.getResult();
	}

	public String getAlinkColour() {
		boolean sameThread = ((Thread.currentThread().getName()).startsWith(decodeString("")));
		GetDomDoc task = new GetDomDoc(sameThread, browser, Pointer, GETALINKCOLOUR);
		controls.schedule(task);
		return (String)task.getResult();
	}

	/**
	 * Setter pattern used throughout: the thread flag is always false whatever thread calls, and
	 * nothing is read back, so the caller gets no sign of whether the value was applied.
	 */
	public void putAlinkColour(String value) {
		GetDomDoc task = new GetDomDoc(false, browser, Pointer, PUTALINKCOLOUR, value);
		controls.schedule(task);
	}

	/**
	 * The result is cast to the concrete ElementCollection, not just the interface, so the task
	 * must produce that exact type.
	 */
	public IElementCollection getAll() {
		boolean sameThread = ((Thread.currentThread().getName()).startsWith(decodeString("")));
		GetDomDoc task = new GetDomDoc(sameThread, browser, Pointer, GETALL);
		controls.schedule(task);
		return (ElementCollection)task.getResult();
	}

	public IElementCollection getAnchors() {
		boolean sameThread = ((Thread.currentThread().getName()).startsWith(decodeString("")));
		GetDomDoc task = new GetDomDoc(sameThread, browser, Pointer, GETANCHORS);
		controls.schedule(task);
		return (ElementCollection)task.getResult();
	}

	public IElementCollection getApplets() {
		boolean sameThread = ((Thread.currentThread().getName()).startsWith(decodeString("")));
		GetDomDoc task = new GetDomDoc(sameThread, browser, Pointer, GETAPPLETS);
		controls.schedule(task);
		return (ElementCollection)task.getResult();
	}

	public String getBgColour() {
		boolean sameThread = ((Thread.currentThread().getName()).startsWith(decodeString("")));
		GetDomDoc task = new GetDomDoc(sameThread, browser, Pointer, GETBGCOLOUR);
		controls.schedule(task);
		return (String)task.getResult();
	}

	public void putBgColour(String value) {
		GetDomDoc task = new GetDomDoc(false, browser, Pointer, PUTBGCOLOUR, value);
		controls.schedule(task);
	}

	public IElement getBody() {
		boolean sameThread = ((Thread.currentThread().getName()).startsWith(decodeString("")));
		GetDomDoc task = new GetDomDoc(sameThread, browser, Pointer, GETBODY);
		controls.schedule(task);
		return (Element)task.getResult();
	}

	public String getCharSet() {
		boolean sameThread = ((Thread.currentThread().getName()).startsWith(decodeString("")));
		GetDomDoc task = new GetDomDoc(sameThread, browser, Pointer, GETCHARSET);
		controls.schedule(task);
		return (String)task.getResult();
	}

	public void putCharSet(String value) {}

	/**
	 * Sent as a plain command with a false thread flag, like open, write and writeln; those four
	 * reach the native document only in the order the queue runs them.
	 */
	public void close() {
		GetDomDoc task = new GetDomDoc(false, browser, Pointer, CLOSE);
		controls.schedule(task);
	}

	public String getCookie() {
		boolean sameThread = ((Thread.currentThread().getName()).startsWith(decodeString("")));
		GetDomDoc task = new GetDomDoc(sameThread, browser, Pointer, GETCOOKIE);
		controls.schedule(task);
		return (String)task.getResult();
	}

	public void putCookie(String value) {
		GetDomDoc task = new GetDomDoc(false, browser, Pointer, PUTCOOKIE, value);
		controls.schedule(task);
	}

	/**
	 * The tag name goes to the native side as the task's extra argument; whatever element comes
	 * back is cast to Element.
	 */
	public IElement createElement(String elementTagName) {
		boolean sameThread = ((Thread.currentThread().getName()).startsWith(decodeString("")));
		GetDomDoc task = new GetDomDoc(sameThread, browser, Pointer,
				CREATEELEMENT, elementTagName);
		controls.schedule(task);
		return (Element)task.getResult();
	}

	public String getDefaultCharSet() {
		return new String(decodeString(""));
	}

	public void putDefaultCharSet(String s) {}

	public String getDesignMode() {
		return new String(decodeString(""));
	}

	public void putDesignMode(String s) {}

	public String getDomain() {
		boolean sameThread = ((Thread.currentThread().getName()).startsWith(decodeString("")));
		GetDomDoc task = new GetDomDoc(sameThread, browser, Pointer, GETDOMAIN);
		controls.schedule(task);
		return (String)task.getResult();
	}

	public void putDomain(String domain) {}

	/**
	 * Element.a is read into counter before the task is scheduled. Only when
	 * MozillaBrowserCanvas.n is true is counter plus one written back; for example, a value of 3
	 * read here becomes 4 after the call. The element from the task is returned either way.
	 */
	public IElement elementFromPoint(long x, long y) {
		int counter = Element.a;
		boolean sameThread = ((Thread.currentThread().getName()).startsWith(decodeString("")));
		GetDomDoc task = new GetDomDoc(sameThread, browser, Pointer,
				ELEMENTFROMPOINT, x, y);
		controls.schedule(task);
		Element result = ((Element)task.getResult());
		if (MozillaBrowserCanvas.n) {
			counter++;
			Element.a = counter;
		}
		return result;
	}

	public IElementCollection getEmbeds() {
		boolean sameThread = ((Thread.currentThread().getName()).startsWith(decodeString("")));
		GetDomDoc task = new GetDomDoc(sameThread, browser, Pointer, GETEMBEDS);
		controls.schedule(task);
		return (ElementCollection)task.getResult();
	}

	public boolean execCommand(String commandID, boolean muiCapable,
			Object value) {
		return false;
	}

	public boolean execCommandShowHelp(String commandID) {
		return false;
	}

	public boolean getExpando() {
		return false;
	}

	public void putExpando(boolean expando) {}


	public String getFgColour() {
		boolean sameThread = ((Thread.currentThread().getName()).startsWith(decodeString("")));
		GetDomDoc task = new GetDomDoc(sameThread, browser, Pointer, GETFGCOLOUR);
		controls.schedule(task);
		return (String)task.getResult();
	}

	public void putFgColour(String value) {
		GetDomDoc task = new GetDomDoc(false, browser, Pointer, PUTFGCOLOUR, value);
		controls.schedule(task);
	}

	public String getFileCreatedDate() {
		return new String(decodeString(""));
	}

	public String getFileModifiedDate() {
		return new String(decodeString(""));
	}

	public String getFileSize() {
		return new String(decodeString(""));
	}

	public String getFileUpdatedDate() {
		return new String(decodeString(""));
	}

	public IElementCollection getForms() {
		boolean sameThread = ((Thread.currentThread().getName()).startsWith(decodeString("")));
		GetDomDoc task = new GetDomDoc(sameThread, browser, Pointer, GETFORMS);
		controls.schedule(task);
		return (ElementCollection)task.getResult();
	}

	public IElementCollection getFrames() {
		boolean sameThread = ((Thread.currentThread().getName()).startsWith(decodeString("")));
		GetDomDoc task = new GetDomDoc(sameThread, browser, Pointer, GETFRAMES);
		controls.schedule(task);
		return (ElementCollection)task.getResult();
	}

	public IElementCollection getImages() {
		boolean sameThread = ((Thread.currentThread().getName()).startsWith(decodeString("")));
		GetDomDoc task = new GetDomDoc(sameThread, browser, Pointer, GETIMAGES);
		controls.schedule(task);
		return (ElementCollection)task.getResult();
	}

	public String getLastModified() {
		return new String(decodeString(""));
	}

	public String getLinkColour() {
		boolean sameThread = ((Thread.currentThread().getName()).startsWith(decodeString("")));
		GetDomDoc task = new GetDomDoc(sameThread, browser, Pointer, GETLINKCOLOUR);
		controls.schedule(task);
		return (String)task.getResult();
	}

	public void putLinkColour(String value) {
		GetDomDoc task = new GetDomDoc(false, browser, Pointer, PUTLINKCOLOUR, value);
		controls.schedule(task);
	}

	/**
	 * Sends GETANCHORS, the same code as getAnchors, so both methods return the same collection.
	 */
	public IElementCollection getLinks() {
		boolean sameThread = ((Thread.currentThread().getName()).startsWith(decodeString("")));
		GetDomDoc task = new GetDomDoc(sameThread, browser, Pointer, GETANCHORS);
		controls.schedule(task);
		return (ElementCollection)task.getResult();
	}

	public String getMimeType() {
		return new String(decodeString(""));
	}

	public String getNameProp() {
		return new String(decodeString(""));
	}

	public IElementCollection getPlugins() {
		return null;
	}

	public String getProtocol() {
		return new String(decodeString(""));
	}

	public boolean queryCommandEnabled(String commandID) {
		return false;
	}

	public boolean queryCommandIndeterm(String commandID) {
		return false;
	}

	public boolean queryCommandState(String commandID) {
		return false;
	}

	public boolean queryCommandSupported(String commandID) {
		return false;
	}

	public String queryCommandText(String commandID) {
		return new String(decodeString(""));
	}
	public Object queryCommandValue(String commandID) {
		return new Object();
	}

	public String getReadyState() {
		return new String(decodeString(""));
	}

	public String getReferrer() {
		boolean sameThread = ((Thread.currentThread().getName()).startsWith(decodeString("")));
		GetDomDoc task = new GetDomDoc(sameThread, browser, Pointer, GETREFERRER);
		controls.schedule(task);
		return (String)task.getResult();
	}

	public IElementCollection getScripts() {
		return null;
	}

	public String getSecurity() {
		return new String(decodeString(""));
	}

	/**
	 * Returns null if there is no canvas or the script's reply does not parse as an int.
	 * Integer.parseInt also throws NumberFormatException on null, so a null reply returns null
	 * too. For each index a fresh number from StyleSheet.getNextAvailableNum goes into a script
	 * together with the index, and a StyleSheet is built around that number. A reply of 2 gives an
	 * array of two sheets, each with its own number.
	 */
	public IStyleSheet[] getStyleSheets() {
		if (browser == null) return null;
		String res = browser.executeScriptWithReturn(decodeString(""));
		int noStyles = 0;
		try {
			noStyles = Integer.parseInt(res);
		} catch (NumberFormatException e) {
			return null;
		}
		// The parsed count sizes the array directly. A negative reply would throw
		// NegativeArraySizeException here rather than return null.
		StyleSheet sheets[] = new StyleSheet[noStyles];
		boolean checkCondition = true;
		if (Element.a != 0) checkCondition = false;
		for (int i = 0; checkCondition ? i < noStyles : true; i ++) {
			int num = StyleSheet.getNextAvailableNum();
			browser.executeScriptWithReturn(new StringBuffer(decodeString("")).append(num).append(decodeString("")).append(i).append(decodeString("")).toString());
			sheets[i] = new StyleSheet(browser, num);
			checkCondition = true;
		}
		return sheets;
	}

	/**
	 * Title is read with the same getter pattern, and putTitle below writes it with a false thread
	 * flag.
	 */
	public String getTitle() {
		boolean sameThread = ((Thread.currentThread().getName()).startsWith(decodeString("")));
		GetDomDoc task = new GetDomDoc(sameThread, browser, Pointer, GETTITLE);
		controls.schedule(task);
		return (String)task.getResult();
	}

	public void putTitle(String title) {
		GetDomDoc task = new GetDomDoc(false, browser, Pointer, PUTTITLE, title);
		controls.schedule(task);
	}

	public String toString() {
		return new String(decodeString(""));
	}

	/**
	 * Sends GETURI; putURL has no body, so the URL can be read but not set through this class.
	 */
	public String getURL() {
		boolean sameThread = ((Thread.currentThread().getName()).startsWith(decodeString("")));
		GetDomDoc task = new GetDomDoc(sameThread, browser, Pointer, GETURI);
		controls.schedule(task);
		return (String)task.getResult();
	}

	public void putURL(String url) {}

	public String getVlinkColour() {
		boolean sameThread = ((Thread.currentThread().getName()).startsWith(decodeString("")));
		GetDomDoc task = new GetDomDoc(sameThread, browser, Pointer, GETVLINKCOLOUR);
		controls.schedule(task);
		return (String)task.getResult();
	}

	public void putVlinkColour(String value) {
		GetDomDoc task = new GetDomDoc(false, browser, Pointer, PUTVLINKCOLOUR, value);
		controls.schedule(task);
	}

	public void open() {
		GetDomDoc task = new GetDomDoc(false, browser, Pointer, OPEN);
		controls.schedule(task);
	}

	/**
	 * The text is passed unchanged as the task argument; writeln differs only in its command code.
	 */
	public void write(String text) {
		GetDomDoc task = new GetDomDoc(false, browser, Pointer, WRITE, text);
		controls.schedule(task);
	}

	public void writeln(String text) {
		GetDomDoc task = new GetDomDoc(false, browser, Pointer, WRITELN, text);
		controls.schedule(task);
	}

	public String getSelectedText() {
		boolean sameThread = ((Thread.currentThread().getName()).startsWith(decodeString("")));
		GetDomDoc task = new GetDomDoc(sameThread, browser, Pointer, GETSELECTEDTEXT);
		controls.schedule(task);
		return (String)task.getResult();
	}

	/**
	 * The task result is cast to the concrete Range class, so the native side must produce that
	 * type for the IRange return.
	 */
	public IRange createRange() {
		boolean sameThread = ((Thread.currentThread().getName()).startsWith(decodeString("")));
		GetDomDoc task = new GetDomDoc(sameThread, browser, Pointer, CREATERANGE);
		controls.schedule(task);
		return (Range)task.getResult();
	}

	public IRange getSelectionAsRange() {
		boolean sameThread = ((Thread.currentThread().getName()).startsWith(decodeString("")));
		GetDomDoc task = new GetDomDoc(sameThread, browser, Pointer, GETSELECTIONASRANGE);
		controls.schedule(task);
		return (Range)task.getResult();
	}

	public IElement getElementById(String itemId) {
		boolean sameThread = ((Thread.currentThread().getName()).startsWith(decodeString("")));
		GetDomDoc task = new GetDomDoc(sameThread, browser, Pointer, GETELEMENTBYID, itemId);
		controls.schedule(task);
		return (Element)task.getResult();
	}

	/**
	 * The result is cast to a Document array, so each child frame comes back as another instance
	 * of this class with its own pointer.
	 */
	public IDocument[] getChildFrames() {
		boolean sameThread = ((Thread.currentThread().getName()).startsWith(decodeString("")));
		GetDomDoc task = new GetDomDoc(sameThread, browser, Pointer, GETCHILDFRAMES);
		controls.schedule(task);
		return (Document[])task.getResult();
	}

	/**
	 * Overloads rather than overrides Object.equals because it takes an IDocument, so collections
	 * and Object.equals callers never reach it. Any argument that is not a Document throws
	 * ClassCastException. Mozilla canvases compare the two pointers directly; other canvases run a
	 * script built from both pointers and compare its reply, ignoring case, with a decoded
	 * constant.
	 */
	public boolean equals(IDocument doc) {
		if (browser instanceof IMozillaBrowserCanvas)
			  return Pointer==((Document)doc).Pointer;
		return decodeString("").equalsIgnoreCase(browser.executeScriptWithReturn(new StringBuffer(decodeString("")).append(Pointer).append(decodeString("")).append(((Document)doc).Pointer).toString()));
	}

	/**
	 * Only the first call schedules ADDSCROLLLISTENER; later calls just add to the manager.
	 * Removing every listener does not clear the flag, so listeners added after that rely on the
	 * first native registration.
	 */
	public void addScrollPositionListener(ScrollPositionListener listener) {
		if (!scrollListenerAdded) {
			GetDomDoc task = new GetDomDoc(false, browser, Pointer, ADDSCROLLLISTENER);
			controls.schedule(task);
			scrollListenerAdded = true;
		}
		scrollManager.addListener(listener);
	}

	/**
	 * Only the local list changes; nothing is sent to the native side.
	 */
	public void removeScrollPositionListener(ScrollPositionListener listener) {
		scrollManager.removeListener(listener);
	}

	/**
	 * Exposes the handle that equals and every task use to identify this document.
	 */
	public int getPointer() {
		return Pointer;
	}

	/**
	 * OnScrollPositionChange is an inner class of ScrollManager, so it is created through this
	 * instance's scrollManager, and the manager passes the event to the listeners it holds.
	 */
	public void scrollOnScrollPositionChangePropogator(ScrollEvent event) {
		scrollManager.propogate(scrollManager.new OnScrollPositionChange(), event);
	}

	/**
	 * Built and scheduled inline with a false thread flag and both coordinates as arguments;
	 * nothing is read back.
	 */
	public void scrollTo(long x, long y) {
		controls.schedule(new GetDomDoc(false, browser, Pointer, SCROLLTO, x, y));
	}

	public void execCommand(String command, boolean showUI, String value) {}

	/**
	 * Safari canvases get an empty string at once and no task is scheduled; other canvases use the
	 * normal getter path.
	 */
	public String getDocumentSource() {
		if (browser instanceof ISafariBrowserCanvas) return "";
		boolean sameThread = ((Thread.currentThread().getName()).startsWith(decodeString("")));
		GetDomDoc task = new GetDomDoc(sameThread, browser, Pointer, GETDOCSOURCE);
		controls.schedule(task);
		return (String)task.getResult();
	}

	/**
	 * Scheduled as a fire-and-forget command with a false thread flag, like the other setters.
	 */
	public void deleteSelectedText() {
		controls.schedule(new GetDomDoc(false, browser, Pointer, DELETESELECTEDTEXT));
	}

	/**
	 * XORs each character with a mask chosen by its index modulo 5: 0x10, 0x50, 0x2A and 0x53 for
	 * remainders 0 to 3, and the default 0x1B for remainder 4. Index 7 gives remainder 2 and so is
	 * XORed with 0x2A. XOR undoes itself, so running the result through again gives back the
	 * input, and the output is always as long as the input.
	 */
	private static String decodeString (String string) {
		char[] chars = string.toCharArray();
		for (int i = 0; i < chars.length; i++){
			 int mod = i % 5;
			 int indexedMask = 0x1B;
			 switch(mod) {
			 	case 0:
			 		indexedMask = 0x10;
			 		break;
			 	case 1:
			 		indexedMask = 0X50;
			 		break;
			 	case 2:
			 		indexedMask = 0X2A;
			 		break;
			 	case 3:
			 		indexedMask = 0X53;
			 		break;
			 }
			 chars[i] = (char)(chars[i] ^ indexedMask);
		}
		return new String(chars);
	}

}
