/*
 * An AWT canvas in front of a native Safari view, in which most browser operations become Task
 * objects scheduled on the shared ControlQueue. Each task runs against the native handles held in
 * safari and safari_browser. Queries such as getTitle, getURL and canGoBack build a result task,
 * pass it a flag taken from the calling thread's name, schedule it and return its getResult value.
 * The first paint drives a one-time native setup (message 20), and setBounds forwards geometry as
 * message 10 once a view handle exists. A HistoryListener keeps browseHistory in step with browser
 * events.
 */
package com.melralix.osx;

import com.melralix.History;
import com.melralix.ISafariBrowserCanvas;
import com.melralix.ProxySetting;
import com.melralix.dom.IDocument;
import com.melralix.dom.osx.Document;
import com.melralix.event.HistoryListener;

import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;

public class SafariBrowserCanvas extends NativeBrowserCanvas implements
		ISafariBrowserCanvas, HierarchyBoundsListener {
	// indicates whether popups can occur or not
	// if false, new windows/popups will be denied
	protected boolean popupsEnabled;

	/**
	 * The constructor replaces this instance and hands the new one to the HistoryListener, so
	 * getHistory returns the same object the listener updates.
	 */
	protected History browseHistory = new History();

	int getSafari() {
		return safari;
	}

	/**
	 * getSafari and getViewPointer both return the view handle; getBrowserPointer returns the
	 * separate browser handle that tasks check for zero before sending.
	 */
	int getViewPointer() {
		return safari;
	}

	int getBrowserPointer() {
		return safari_browser;
	}

	/**
	 * Zero in a handle means no native object exists yet, and tasks that see a zero browser handle
	 * send nothing.
	 */
	protected int safari = 0;
	protected int safari_browser = 0;

	/**
	 * Used when the native side has already created the view and browser; the given handles
	 * overwrite the zeros left by the delegated constructor.
	 */
	SafariBrowserCanvas(ControlQueue control, int nativeWindow,
			int embeddedWindow, int oldLeft, int oldTop) {
		this(control);
		safari = nativeWindow;
		safari_browser = embeddedWindow;
	}

	SafariBrowserCanvas(ControlQueue control) {
		super(control);

		browseHistory = new History();
		queue = control;
		popupsEnabled = true;
		javascriptEnabled = true;
		addBrowserListener(new HistoryListener(browseHistory));
		// Listening for ancestor bounds changes lets ancestorResized repaint the canvas when an
		// enclosing container is resized.
		addHierarchyBoundsListener(this);
	}

	/**
	 * Short.MAX_VALUE for both dimensions lets layout managers stretch the canvas as far as they
	 * need.
	 */
	public Dimension getMaximumSize() {
		return new Dimension(Short.MAX_VALUE, Short.MAX_VALUE);
	}

	/**
	 * Stays true until the first paint has sent setup message 20; SafariPopup clears it because
	 * its native view already exists.
	 */
	boolean needsInit = true;

	ControlQueue queue;

	public int createNSView() {
		// The native view is spawned only while the handle is zero, so repeated calls return the
		// same handle.
		if (safari == 0)
			safari = NativeMozillaLibrary.spawnSafari();
		return safari;
	}

	private static String plain(String s) {
		return s;
	}

	public void setBounds(int ax, int ay, int aw, int ah) {
		super.setBounds(ax, ay, aw, ah);
		Rectangle mount_p = new Rectangle(ax, ay, aw, ah);
		// Bounds reach the native view only once a view handle exists, so bounds set before
		// createNSView are not forwarded from here.
		if (safari != 0)
			sendMessage(10, mount_p);
	}

	public void loadURL(String urlin) {
		int prefixIndex = urlin.indexOf("");
		if (prefixIndex == -1)
			urlin = new StringBuffer(decode("")).append(
					urlin).toString();
		// Every space in the address is replaced with a fixed string before the load task is
		// queued.
		String url = urlin.replaceAll(" ", decode(""));
		queue.schedule(new LoadUrlTask(this, url));
	}

	public void addNotify() {
		super.addNotify();
	}

	/**
	 * Caches the class whose ClassLoader is handed to the native side during setup.
	 */
	static Class loaderClass;

	public void paint(Graphics graphics) {
		// Message 5 goes out on every paint, including the first one that also performs setup.
		sendMessage(5, this);
		if (needsInit) {
			// find the enclosing applet, if any
			Container container = getParent();
			// Walks up the parents to find an enclosing Applet; the setup message carries 1 if one
			// is found and 0 otherwise.
			while (container != null && !(container instanceof Applet))
				container = container.getParent();
			boolean applet = container instanceof Applet;
			if (loaderClass == null) {
				try {
					loaderClass = SafariBrowserCanvas.class;
				} catch (Exception e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			// The setup message carries this canvas, a new NativeMozillaLibrary, the class loader
			// and the applet flag, in that order.
			sendMessage(20, new Object[] {
					this, new NativeMozillaLibrary(),
					loaderClass.getClassLoader(),
					applet ? new Integer(1) : new Integer(0) });
			// Cleared straight after sending, so later paints skip setup and do not add another
			// focus listener.
			needsInit = false;
			// find the top-level window to listen for focus changes
			container = getParent();
			// Climbs until it reaches a Window or a container with no parent; only a Window gets
			// the focus listener.
			while (container != null && container.getParent() != null
					&& !(container instanceof Window))
				container = container.getParent();
			if (container instanceof Window)
				((Window) container).addWindowFocusListener(new SafariWindowFocusListener(this));
		}
	}

	public void loadHTML(String html, String s) {
		queue.schedule(new LoadHtmlTask(this, html, s));
	}

	public Canvas getCanvas() {
		return this;
	}

	public void destroyMe() {
	}

	public void allowPopups(boolean popups) {
		// The field is updated at once, so getAllowPopups reflects the new value without waiting
		// for the queued task to run.
		popupsEnabled = popups;
		queue.schedule(new AllowPopupsTask(this,popups));
	}

	public void autoconfigureProxy(String s) {
	}

	public void cancelSave() {
	}

	public boolean canGoBack() {
		// The thread-name test tells the task which kind of thread is asking, and the task's
		// result then decides the answer.
		boolean eventThread = Thread.currentThread().getName().startsWith(
				decode(""));
		CanGoBackTask action = new CanGoBackTask(this,
				eventThread);
		queue.schedule(action);

		// The task's result is an Integer, and only the value 1 counts as true.
		return ((Integer) action.getResult()).intValue() == 1;
	}

	public boolean canGoForward() {
		boolean eventThread = Thread.currentThread().getName().startsWith(
				decode(""));
		CanGoForwardTask action = new CanGoForwardTask(this,
				eventThread);
		queue.schedule(action);

		return ((Integer) action.getResult()).intValue() == 1;
	}

	public void copy() {
	}

	public void cut() {
	}

	public void disableCookies() {
	}

	public void disableHTTPSDialog(boolean flag) {
	}

	public void disableProxy() {
	}

	public void enableCookies() {
	}

	public void enableProxy() {
	}

	public void EventsFireStatus(boolean flag) {
	}

	public void executeScript(String execute) {
		queue
				.schedule(new ExecuteScriptTask(this,execute));
	}

	public boolean getAllowPopups() {
		return popupsEnabled;
	}

	public String getBrowserType() {
		return decode("");
	}

	public String getCompanyName() {
		return decode("");
	}

	public IDocument getDocument() {
		boolean flag = Thread.currentThread().getName().startsWith(
				decode(""));
		DomTask cDoc = new DomTask(this,flag);
		queue.schedule(cDoc);

		return (Document) cDoc.getResult();

	}

	public byte[] getFullBinaryPOSTData() {
		return null;
	}

	public History getHistory() {
		return browseHistory;
	}

	public boolean getHTMLEditingMode() {
		return false;
	}

	public boolean getHTTPSDialog() {
		return false;
	}

	public boolean getPopupParentWindow() {
		return false;
	}

	public String[] getPrinterNames() {
		return null;
	}

	public String getProductName() {
		return decode("");
	}

	public String getProxyBypasses() {
		return null;
	}

	public ProxySetting getProxyProtocol(int protocol) {
		return null;
	}

	public boolean getStatusBar() {
		return false;
	}

	public String getTitle() {
		boolean flag = Thread.currentThread().getName().startsWith(
				decode(""));
		TitleTask action = new TitleTask(this,flag);
		queue.schedule(action);

		return (String) action.getResult();
	}

	public String getURL() {
		boolean flag = Thread.currentThread().getName().startsWith(
				decode(""));
		UrlTask cUrl = new UrlTask(this,flag);
		queue.schedule(cUrl);

		return (String) cUrl.getResult();
	}

	public String getVersion() {
		return decode("");
	}

	public String getMelraLixVersion() {
		return new StringBuffer(decode("")).append(getVersion())
				.toString();
	}

	public void goBack() {
		queue
				.schedule(new GoBackTask(this));
	}

	public void goForward() {
		queue
				.schedule(new GoForwardTask(this));
	}

	public boolean isCookiesEnabled() {
		return true;
	}

	public boolean isDebugMessages() {
		return false;
	}

	public boolean isPopup() {
		return false;
	}

	public boolean isProxyEnabled() {
		return false;
	}

	public boolean isScrollBarsVisible() {
		return false;
	}

	public void loadHTML(byte html[], String s) {
		try {
			// The bytes become a String using the platform default charset, and any exception is
			// swallowed, so a failed load raises no error to the caller.
			loadHTML(new String(html), plain(s));
		} catch (Exception e) {
		}
	}

	public void loadHTML(InputStream stream, String s) {
		try {
			// readAllBytes reads the stream to its end; the stream is left open for the caller to
			// close.
			byte inputBuffer[] = stream.readAllBytes();
			loadHTML(inputBuffer, plain(s));
		} catch (Exception e) {
		}
	}

	public void loadURL(int method, String url, byte postData[],
			String targetFrame, String header) {
		// A null body becomes an empty array so LoadUrlTask still takes the POST path (message
		// 280); the method argument is not passed on.
		if (postData == null)
			postData = "".getBytes();
		queue.schedule(new LoadUrlTask(this, url,
				postData, header, targetFrame));
	}

	public void openFileWithApp(String targetfile, String app) {
	}

	public void paste() {
	}

	public void print(int copies, String jobName) {

	}

	public void print(int copies) {
		queue
				.schedule(new PrintTask(this));
	}

	public int printPreview() {
		return 0;
	}

	public void reload(int reloadtype) {
		queue.schedule(new ReloadTask(
				this,reloadtype));
	}

	public int savePageToBitmapImage(String filename, boolean saveOnWhite) {
		boolean flag = Thread.currentThread().getName().startsWith(
				decode(""));
		queue.schedule(new StringBoolTask(
				this, plain(filename), saveOnWhite, flag));

		// Returns 1 as soon as the task is queued, without reading any task result.
		return 1;
	}

	public void saveToFile(String _filename, String format, boolean saveOnWhite) {
	}

	public void saveToFile(String _filename) {
	}

	public void selectAll() {
		queue
				.schedule(new SelectAllTask(this));
	}

	public void setDebugMessages(boolean flag) {
	}

	public void setHTMLEditingMode(boolean flag) {
	}

	public void setLicense(String customer, String key) {
		BrowserFactory.setLicenseData(customer, key);
	}

	public void setPopupParentWindow(boolean flag) {
	}

	public void setPrefProperty(String key, boolean value) {
		// Only one preference key is acted on, and it is compared case-insensitively: true queues
		// the enable task, false the disable task, and any other key does nothing.
		if (decode("").equalsIgnoreCase(key)) {
			if (value)
				queue.schedule(new EnableSafariPrefTask(this,
						this));
			else
				queue.schedule(new DisableSafariPrefTask(this,this));
		}
	}

	public void setPrefProperty(String s, int i) {
	}

	public void setPrefProperty(String s, String s1) {
	}

	public void setProxyBypasses(String s) {
	}

	public void setProxyProtocol(ProxySetting proxysetting) {
	}

	public void setStatusBar(boolean flag) {
	}

	public void showAboutBox() {
		queue.schedule(new ShowAboutTask(this));
	}

	public void showScrollBars(boolean flag) {
	}

	public void stopLoad() {
		queue
				.schedule(new StopLoadTask(this));
	}

	public void useDefaultProfile(boolean flag) {
	}

	/**
	 * Both fields are static, so image keys are unique across every canvas in the JVM, and each
	 * image stays in the map until removeImage is called.
	 */
	protected static HashMap imgmap = new HashMap();
	protected static int nextImageKey = 0;

	public String makeImageUrl(BufferedImage image) {
		// Keys count up from zero: the first call stores key 0 and returns "0", and the next
		// returns "1"; removeImage expects exactly such a string.
		Integer key = new Integer(nextImageKey++);
		imgmap.put(key, image);
		queue.schedule(new MakeImageUrlTask(this, image,
				key));
		return key.toString();
	}

	public void removeImage(String urlname) {
		// new Integer(String) throws NumberFormatException for a non-numeric name, so only strings
		// returned by makeImageUrl are accepted.
		Integer key = new Integer(urlname);
		imgmap.remove(key);
		queue.schedule(new RemoveImageTask(this, key));
	}

	public boolean findInPage(String searchText, boolean matchCase,
			boolean wholeWord, boolean reverse) {
		boolean flag = Thread.currentThread().getName().startsWith(
				decode(""));
		FindInPageTask action = new FindInPageTask(this,flag, searchText,
				matchCase, wholeWord, reverse);
		queue.schedule(action);

		return ((Integer) action.getResult()).intValue() == 1;
	}

	public boolean getJavascriptEnabled() {
		return javascriptEnabled;
	}

	public void setJavascriptEnabled(boolean value) {
		// As with popups, the local flag changes immediately and the native side follows when the
		// queued task runs.
		javascriptEnabled = value;
		queue.schedule(new SetJavascriptEnabledTask(this,
				value));
	}

	public void httpPOST(String targeturl, String postkeypairs) {
		try {
			// The key-value pairs become the request body, sent with method 0, an empty target
			// frame and a fixed header string.
			loadURL(0, targeturl,
					postkeypairs.getBytes(), "",
					decode(""));
		} catch (Exception e) {
			System.out.println(decode(""));
		}
	}

	public void httpPOST(String targeturl, File file, String paramName) {
		httpPOST(targeturl, file, plain(paramName), "");
	}

	/**
	 * Builds a single request body in memory from a header block, the raw file bytes and a footer,
	 * then posts it with a header that ends in the boundary string.
	 */
	public void httpPOST(String targeturl, File f, String paramName,
			String extraHeaders) {
		try {
			String boundaryStr = decode("");

			String header = new String();
			// The extra-headers section is added only when extraHeaders is non-empty, so the
			// argument must not be null.
			if (extraHeaders.length() != 0) {
				header += decode("");
				header += boundaryStr;
				header += decode("");
				header += extraHeaders;
			}
			header += decode("");
			header += boundaryStr;
			header += decode("");
			header += plain(paramName);
			header += decode("");
			header += f.getName();
			header += decode("");
			header += decode("");
			byte headerValue[] = header.getBytes(decode(""));

			// read a File
			FileInputStream fs = new FileInputStream(f);
			BufferedInputStream bs = new BufferedInputStream(fs);

			// The file length is taken from available() on the buffered stream, and readFully then
			// fills exactly that many bytes.
			int filelenint = bs.available();
			DataInputStream dis = new DataInputStream(bs);
			byte fileBytes[] = new byte[filelenint];
			dis.readFully(fileBytes);
			dis.close();
			bs.close();
			fs.close();

			String footer = decode("");
			// The size is header bytes plus file bytes plus footer characters; for example, 120
			// header bytes, 1000 file bytes and a 40-character footer give a 1160-byte array.
			int lengthOfData = headerValue.length + filelenint
					+ footer.length();
			byte data[] = new byte[lengthOfData];
			// construct data
			int index = 0;
			for (int i = 0; i < headerValue.length; i++) {
				data[index++] = headerValue[i];
			}
			// Copies file bytes until index reaches the point where the footer region begins.
			for (int i = 0; index < lengthOfData - footer.length(); i++) {
				data[index++] = fileBytes[i];
			}
			// footer
			byte footerValue[] = footer.getBytes(decode(""));
			for (int i = 0; index < lengthOfData; i++) {
				data[index++] = footerValue[i];
			}
			String headerStr = new String(decode(""));
			loadURL(0, targeturl, data, "",
					headerStr + boundaryStr);

		} catch (Exception ex) {
			System.out.println(decode(""));
		}
	}

	public void addBlockedURL(String url) {

	}

	public void removeBlockedURL(String url) {

	}

	public void highlightSelectedText(Color color) {

	}

	public void disableCache() {

	}

	public void enableCache() {

	}

	public String executeScriptWithReturn(String execute) {
		boolean flag = Thread.currentThread().getName().startsWith(
				decode(""));
		ExecuteScriptWithReturn action = new ExecuteScriptWithReturn(this,
				execute, flag);
		queue.schedule(action);

		return (String) action.getResult();
	}

	public void ancestorMoved(HierarchyEvent hierarchyevent) {
	}

	/**
	 * Each repaint eventually calls paint, which sends message 5 so the native view follows the
	 * new size.
	 */
	public void ancestorResized(HierarchyEvent hierarchyevent) {
		repaint();
		repaint();
	}

	public BufferedImage saveToBufferedImage(boolean saveOnWhite) {
		boolean flag = Thread.currentThread().getName().startsWith(
				decode(""));
		// The BoolTask's result is cast to BufferedImage, so the task must produce an image or
		// null.
		ResultTask cImg = new BoolTask(this, saveOnWhite, flag);
		queue.schedule(cImg);

		return (BufferedImage) cImg.getResult();
	}

	public void sendKeyPressToElement(int keyCode, int modifiers) {

	}

	/**
	 * Same character-by-character XOR with five keys cycling by index as elsewhere in this
	 * package, but with its own key values.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int length = chars.length;
		for (int i = 0; i < length; i++) {
			char ch = chars[i];
			int key;
			switch (i % 5) {
			case 0:
				key = 19;
				break;
			case 1:
				key = 47;
				break;
			case 2:
				key = 123;
				break;
			case 3:
				key = 63;
				break;
			default:
				key = 7;
				break;
			}
			chars[i] = (char) (ch ^ key);
		}
		return new String(chars);
	}

}
