/*
 * Hosts a native browser widget inside an AWT Canvas and exposes browser operations. Nearly every
 * operation is wrapped in a task object and scheduled on the shared ControlQueue held in controls;
 * getters then read the task's getResult. The native widget is created on first paint
 * (SpawnMozillaTask, or AttachMozillaTask for a canvas marked offscreen), and its handle kept in
 * mozptr is what later tasks, removeNotify and destroy work from. Native callbacks come back
 * through the propagate and dom...Propogator methods, which hand each event to the listener
 * manager for its kind. The remaining code keeps the widget in step with Swing containers: it
 * hides and restores it on JTabbedPane selection, swaps in a bitmap snapshot while a
 * JInternalFrame is inactive, and wraps it in a LightweightPanel for lightweight dialogs.
 */
package com.melralix.linux;

import com.melralix.History;
import com.melralix.IMozillaBrowserCanvas;
import com.melralix.ProxySetting;
import com.melralix.ScrollBarInfo;
import com.melralix.dom.IDocument;
import com.melralix.dom.IElement;
import com.melralix.dom.IRange;
import com.melralix.dom.linux.Document;
import com.melralix.event.BrowserEvent;
import com.melralix.event.BrowserListener;
import com.melralix.event.DOMEvent;
import com.melralix.event.DOMListener;
import com.melralix.event.HistoryListener;
import com.melralix.event.JavascriptEvent;
import com.melralix.event.JavascriptListener;
import com.melralix.event.KeyEvent;
import com.melralix.event.KeyListener;
import com.melralix.event.MouseEvent;
import com.melralix.event.MouseListener;
import com.melralix.event.NetworkEvent;
import com.melralix.event.NetworkListener;
import com.melralix.event.PrintListener;
import com.melralix.event.PromptEvent;
import com.melralix.event.PromptListener;
import com.melralix.event.ProtocolEvent;
import com.melralix.event.ProtocolListener;
import com.melralix.event.WindowEvent;
import com.melralix.event.WindowListener;
import com.melralix.event.internal.BrowserManager;
import com.melralix.event.internal.DOMManager2;
import com.melralix.event.internal.JavascriptManager;
import com.melralix.event.internal.KeyManager;
import com.melralix.event.internal.MouseManager;
import com.melralix.event.internal.NetworkManager;
import com.melralix.event.internal.PromptManager;
import com.melralix.event.internal.ProtocolManager;
import com.melralix.event.internal.WindowManager;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * Listens to its own focus, to application-wide AWT key events, to JInternalFrame and component
 * events, and to tab changes of enclosing JTabbedPanes, so that the native widget follows the
 * Swing state.
 */
public class MozillaBrowserCanvas extends Canvas implements
        IMozillaBrowserCanvas, FocusListener, AWTEventListener,
        InternalFrameListener, ComponentListener, ChangeListener {
    /**
     * Whether the native widget was last given focus by a SetFocusTask. focusGained and focusLost
     * use it to skip a repeated task when NativeMozillaLibrary.a is set, and eventDispatched
     * forwards key presses only while it is true.
     */
    protected boolean hasFocus;
    /**
     * Set by markOffscreen; paint then skips spawning an on-screen widget and goes to the attach
     * step, and addNotify does not spawn either.
     */
    protected boolean isOffscreen = false;
    protected FocusTakeoverListener mozAWTEventListener;
    protected boolean showSecurity;
    protected boolean javaScriptEnabled;
    protected boolean showScrollBars;
    /**
     * getPreferredSize returns this object itself; setPreferredSize replaces it with a new
     * Dimension.
     */
    protected Dimension prefSize = new Dimension(200, 200);
    /**
     * Holds URL strings added by addBlockedURL and removed by removeBlockedURL; the constructor
     * registers a BlockedURLListener that is given this canvas.
     */
    protected Vector blockedURLs = new Vector();
    /**
     * Remembered so that propagateDocumentStop can switch editing mode on again for each document
     * that finishes loading.
     */
    protected boolean inEditMode = false;
    /**
     * These are built through decode when the instance is created; the getters further down call
     * decode again instead of reading these fields.
     */
    protected final String COMPANY_NAME = decode("");
    protected final String PRODUCT_NAME = decode("");
    protected final String PRODUCT_VERSION = "";
    protected final String BROWSER_TYPE = decode("");

    /**
     * Set once in the constructor; every native operation of this canvas is scheduled on it.
     */
    protected ControlQueue controls;
    /**
     * firstTime gates the JTabbedPane discovery in addNotify and firstTimeCreate gates widget
     * creation in paint and addNotify; paint clears both, so addNotify keeps repeating its
     * first-time branch until the first paint.
     */
    protected boolean firstTime = true;
    protected boolean firstTimeCreate = true;
    /**
     * True after removeNotify moved the widget offscreen. The next addNotify reattaches it and
     * clears the flag, and removeNotify returns at once while it is set.
     */
    protected boolean offscreenFromRemoveNotify = false;
    /**
     * Native browser handle; 0 means no widget has been spawned yet or destroy has run, and
     * removeNotify treats 0 as nothing to move.
     */
    protected int mozptr;
    /**
     * Read and written only through the synchronized isDestroyed and setDestroyed, so destroy runs
     * its body once even when called from two threads.
     */
    protected boolean isDestroyed = false;
    /**
     * Six slots indexed by protocol code: 2 goes to slot 0, 1 to slot 1, 4 to slot 2, 8 to slot 3,
     * 16 to slot 4, and 31 (and any other code on reads) to slot 5.
     */
    protected ProxySetting[] proxyServers = new ProxySetting[6];
    /**
     * Java-side record only; isProxyEnabled reads this and does not ask the native side.
     */
    protected boolean proxyEnabled;

    protected boolean popupsOn;
    /**
     * Filled by the HistoryListener that the constructor registers with this same object.
     */
    protected History browseHistory = new History();

    /**
     * Static, so it is shared by every canvas; makeImageUrl keys entries by the map size, giving
     * keys 0, 1, 2 and so on across all instances.
     */
    protected static HashMap imgmap = new HashMap();

    //Events Stuff
    protected BrowserManager browserManager = new BrowserManager();
    protected NetworkManager networkManager = new NetworkManager();
    protected WindowManager windowManager = new WindowManager();
    protected JavascriptManager javascriptManager = new JavascriptManager();
    protected MouseManager mouseManager = new MouseManager();
    protected KeyManager keyManager = new KeyManager();
    protected DOMManager2 domManager = new DOMManager2();
    protected PromptManager promptManager = new PromptManager();
    protected ProtocolManager protocolManager = new ProtocolManager();

    //Tabbed Pane Stuff
    private boolean initialized = true;
    private boolean ready = true;
    /**
     * Cleared by attachToTabs when the canvas is not in the selected tab; once false, a later
     * attachToTabs no longer makes the canvas visible on its own.
     */
    boolean tabInitialized = true;
    Container parentContainer;
    /**
     * -99 means the canvas's index in parentContainer has not been found yet; the lightweight
     * dialog and internal frame handlers search for it and then reuse it to put components back in
     * the same slot.
     */
    int componentIndex = -99;
    /**
     * Static counter shared by all canvases, used to number the snapshot image files written in
     * internalFrameDeactivated.
     */
    static int savedPageCount = 0;

    boolean pendingRestore = true;
    /**
     * Takes the canvas's place in parentContainer while its JInternalFrame is deactivated and is
     * removed again on activation.
     */
    JLabel snapshotLabel;

    // LightWeight JDialog related stuff.
    LightweightPanel lightweightPanel;
    /**
     * doneLightWeightDialog decrements it, acts when it reaches zero, and resets it to zero if it
     * goes negative.
     */
    int dialogCount = 0;

    /**
     * Document wrappers registered through addDocument and searched by native pointer in
     * findDocument; cleared when a new document load is propagated.
     */
    protected Vector documents = new Vector();
    /**
     * wasVisible keeps the visibility the canvas had before a tab change hid it, so stateChanged
     * can restore it; tabSelected is true while the canvas's tab is showing, so a second deselect
     * does not overwrite wasVisible with false.
     */
    boolean wasVisible = true;
    boolean wasVisibleTab = false;
    boolean tabSelected = false;

    public static boolean toggled = false;
    public static boolean n = false;

    /**
     * Accepted and ignored in this implementation.
     */
    public void setOffscreenCanvasSize(int x, int y) {
    }

    /**
     * Finds the first case-insensitive occurrence of a decoded prefix and, from the character
     * after that prefix to the end, turns each '/' or '\\' into File.separatorChar. If the prefix
     * is absent, the whole string is converted; for example "a/b" checks indexes 0, 1 and 2 and
     * the '/' becomes the platform separator. A null path throws NullPointerException from
     * toLowerCase.
     */
    private static String toPlatformPath(String aNixPath) {
        String prefix = decode("");

        int offset = 0;

        int index = aNixPath.toLowerCase().indexOf(
                prefix.toLowerCase());
        // offset points at the last character of the prefix because the loop increments before
        // reading; a prefix of length 5 found at index 0 gives offset 4, so index 5 is the first
        // character examined. The -1 start makes index 0 the first one when there is no prefix.
        if (index >= 0)
            offset = index + prefix.length() - 1;
        else offset = -1;

        // Works on a char copy of the same length; characters other than the two slashes are left
        // as they are.
        char chars[] = aNixPath.toCharArray();
        boolean passed = true;
        
        while (passed) {
            if (offset + 1 < chars.length) offset++;
            else break;

            char cur = chars[offset];
            if (cur == '/' || cur == '\\')
                chars[offset] = File.separatorChar;
        }

        return new String(chars);
    }

    public void setPrintPageOrientation(int orient) {
    }

    /**
     * Delegates using the URL's string form; a null URL throws NullPointerException.
     */
    public void loadURL(URL url) {
        loadURL(url.toString());

    }

    /**
     * Registers the history and blocked-URL listeners, installs two AWT listeners on the default
     * Toolkit, sets up the six proxy slots and schedules JavaScript enabling. Toolkit AWT
     * listeners receive matching events from the whole application, not only from this canvas.
     */
    MozillaBrowserCanvas(ControlQueue cq) {
        blockedURLs = new Vector();
        controls = cq;
        addComponentListener(new ResizeAdapter(this));
        popupsOn = true;
        browseHistory = new History();
        addBrowserListener(new HistoryListener(browseHistory));
        addBrowserListener(new BlockedURLListener(this));

        // The canvas listens to its own focus events only for one value of BrowserFactory.s and
        // only when neither NativeMozillaLibrary flag is set; grabFocus relies on the same value
        // of s.
        if (BrowserFactory.s.equals(decode(""))
                && !NativeMozillaLibrary.b
                && !NativeMozillaLibrary.a) {
            addFocusListener(this);
        }

        // The FocusTakeoverListener gets focus and mouse events when NativeMozillaLibrary.a is
        // set, otherwise focus events alone.
        long eventMask = 0;
        if (NativeMozillaLibrary.a) {
            eventMask = AWTEvent.FOCUS_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK;

            if (MozillaPopupLinux.flag) {
                toggled = !toggled;

                eventMask = AWTEvent.FOCUS_EVENT_MASK;
            }
        } else eventMask = AWTEvent.FOCUS_EVENT_MASK;

        mozAWTEventListener = new FocusTakeoverListener(this, cq);

        Toolkit.getDefaultToolkit().addAWTEventListener(mozAWTEventListener,
                eventMask);
        // This class's eventDispatched is registered for key events only, which is what lets it
        // cast every event it receives to java.awt.event.KeyEvent.
        Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.KEY_EVENT_MASK);

        initProxy();
        setJavascriptEnabled(true);
        showSecurity = true;
        showScrollBars = true;
        repaint();

    }

    /**
     * Also called directly, with a synthetic FocusEvent, by grabFocus and both findInPage
     * overloads. It schedules SetFocusTask with 1, waits for its result, and only then marks
     * hasFocus.
     */
    public void focusGained(FocusEvent e) {
        // With NativeMozillaLibrary.a set, an already focused canvas does not schedule a second
        // SetFocusTask.
        if (NativeMozillaLibrary.a && hasFocus) return;

        if (!BrowserFactory.s.equals(decode("")))
            requestFocus();

        BrowserTask f = new SetFocusTask(this, 1);
        // On the control-queue thread itself the task is run inline through task(null) instead of
        // being queued.
        if (Thread.currentThread() == controls) {
            f.task(null);
            if (MozillaPopupLinux.flag)
                controls.schedule(f);
        } else
            controls.schedule(f);

        f.getResult();
        hasFocus = true;
    }

    /**
     * Schedules SetFocusTask with 0 and waits. A real transfer to another component returns after
     * the first task; an event without an opposite component returns early for most values of
     * BrowserFactory.s, leaving hasFocus as it was; a null event always reaches the last task.
     */
    public void focusLost(FocusEvent e) {
        if (!hasFocus && NativeMozillaLibrary.a) return;

        try {
            if (e != null && e.getOppositeComponent() != null) {
                BrowserTask f = new SetFocusTask(this, 0);
                controls.schedule(f);
                f.getResult();
                hasFocus = false;

                if (!MozillaPopupLinux.flag) return;
            }

            if (e != null && !BrowserFactory.s
                    .equals(decode("")))
                return;

            BrowserTask f = new SetFocusTask(this, 0);
            controls.schedule(f);
            f.getResult();
            hasFocus = false;
        }
        catch (NoSuchMethodError err) {
            hasFocus = false;
            BrowserTask f = new SetFocusTask(this, 0);
            controls.schedule(f);
            f.getResult();

        }

    }

    /**
     * Lets an unreferenced canvas release its native widget; destroy checks isDestroyed first, so
     * an explicit destroy followed by finalization releases it only once.
     */
    protected void finalize() throws Throwable {
        destroy();
        super.finalize();
    }

    /**
     * Never draws through Graphics; it creates the native widget the first time. A canvas that is
     * not offscreen spawns a widget, stores its handle, resizes and returns. An offscreen canvas
     * is attached instead and its enclosing Window gets a DeactivationAdapter. Each later paint
     * only calls setSize again, which schedules a ResizeTask.
     */
    public void paint(Graphics g) {
        if (firstTimeCreate) {
            if (!isOffscreen) {
                SpawnMozillaTask spawnTask = new SpawnMozillaTask(this);
                controls.schedule(spawnTask);
                // The native side returns the widget handle as an Integer, which every later task
                // for this canvas uses through getPointer.
                mozptr = ((Integer) spawnTask.getResult()).intValue();
                if (!MozillaPopupLinux.flag) {
                    firstTime = false;
                    firstTimeCreate = false;
                    // Pushes the current AWT size to the new widget; setSize does nothing when
                    // either dimension is zero.
                    setSize(getWidth(), getHeight());
                    return;
                }
            }

            AttachMozillaTask s = new AttachMozillaTask(this);
            controls.schedule(s);
            s.getResult();

            Container ff = getParent();

            // Climbs parents until it reaches a Window or runs out of parents; with no Window
            // ancestor no listener is added.
            while (!MozillaPopupLinux.flag) {
                if (ff != null && !(ff instanceof Window)) {
                    ff = ff.getParent();
                    continue;
                }

                if (ff instanceof Window) {
                    ((Window) ff).addWindowListener(new DeactivationAdapter(this));
                }

                break;
            }
        }

        firstTime = false;
        firstTimeCreate = false;
        setSize(getWidth(), getHeight());
    }

    /**
     * Spawns the offscreen widget directly on the calling thread rather than through the queue; it
     * has to run before the first paint for paint to take the attach path.
     */
    void markOffscreen() {
        isOffscreen = true;
        mozptr = NativeMozillaLibrary.spawnOffscreen();
    }

    int getPointer() {
        return mozptr;
    }

    public String getCompanyName() {
        return decode("");
    }

    public String getVersion() {
        return BrowserFactory.getMelralixVersion();
    }

    /**
     * Builds two newline-terminated lines: a decoded label followed by getMozillaVersion, then a
     * decoded label followed by getVersion.
     */
    public String getMelraLixVersion() {
        return new StringBuffer(decode("")).append(getMozillaVersion())
                .append("\n").append(decode("")).append(getVersion())
                .append("\n").toString();
    }

    public String getProductName() {
        return decode("");
    }

    public String getBrowserType() {
        return decode("");
    }

    /**
     * A non-positive width or height is ignored entirely, for both AWT and the native widget;
     * setSize(0, 300) leaves both unchanged.
     */
    public void setSize(int aPreferredWidth, int aPreferredHeight) {
        if (aPreferredWidth > 0 && aPreferredHeight > 0) {
            super.setSize(aPreferredWidth, aPreferredHeight);
            controls.schedule(new ResizeTask(this, aPreferredWidth,
                    aPreferredHeight));
        }
    }

    /**
     * Schedules the load and reads no result, so it returns before navigation is known to have
     * started.
     */
    public void loadURL(String aUrl) {
        controls.schedule(new LoadURLTask(this, aUrl));
    }

    public void stopLoad() {
        controls.schedule(new StopLoadTask(this));
    }

    /**
     * The task yields a Boolean; canGoForward works the same way.
     */
    public boolean canGoBack() {
        CanGoBackTask task = new CanGoBackTask(this);
        controls.schedule(task);
        return ((Boolean) task.getResult()).booleanValue();
    }

    public boolean canGoForward() {
        CanGoForwardTask task = new CanGoForwardTask(this);
        controls.schedule(task);
        return ((Boolean) task.getResult()).booleanValue();
    }

    public void goBack() {
        controls.schedule(new GoBackTask(this));
    }

    public void goForward() {
        controls.schedule(new GoForwardTask(this));
    }

    public void reload(int reloadFlag) {
        controls.schedule(new ReloadTask(this, reloadFlag));
    }

    public String getTitle() {
        GetTitleTask task = new GetTitleTask(this);
        controls.schedule(task);
        return (String) task.getResult();
    }

    public String getURL() {
        GetURLTask task = new GetURLTask(this);
        controls.schedule(task);
        return (String) task.getResult();
    }

    /**
     * Takes focus before scheduling the edit command; selectAll, cut and paste follow the same
     * order.
     */
    public void copy() {
        grabFocus();
        controls.schedule(new CopyTask(this));
    }

    public void selectAll() {
        grabFocus();
        controls.schedule(new SelectAllTask(this));
    }

    public void cut() {
        grabFocus();
        controls.schedule(new CutTask(this));
    }

    /**
     * Decodes the bytes with the platform default charset. Any exception, including one for a null
     * array or from the String overload, is swallowed, so failures go unreported.
     */
    public void loadHTML(byte[] html, String baseURL) {
        try {
            loadHTML(new String(html), baseURL);
        }
        catch (Exception e) {
        }
    }

    /**
     * Reads the stream to its end with readAllBytes; the caller keeps the stream and it is not
     * closed here. Read failures are swallowed like in the byte overload.
     */
    public void loadHTML(InputStream html, String baseURL) {
        byte[] buffer = null;
        try {
            buffer = html.readAllBytes();
            loadHTML(buffer, baseURL);
        }
        catch (Exception e) {
        }
    }

    /**
     * The base URL is converted by toPlatformPath first, so a null baseURL throws
     * NullPointerException here when this overload is called directly.
     */
    public void loadHTML(String html, String baseURL) {
        controls.schedule(new LoadHTMLTask(this, html, toPlatformPath(baseURL)));
    }

    public void print(int promptUser) {
        controls.schedule(new PrintTask(this, promptUser));
    }

    public boolean isPopup() {
        return false;
    }

    public void showAboutBox() {
        controls.schedule(new ShowAboutTask(this));
    }

    /**
     * Cookie mode 1 is written when enabling and 3 when disabling.
     */
    public void enableCookies() {
        setCookieMode(1);
    }

    public void disableCookies() {
        setCookieMode(3);
    }

    /**
     * Any mode other than 3 counts as enabled; a native mode of 2, for example, reports true.
     */
    public boolean isCookiesEnabled() {
        if (getCookieMode() == 3) return false;
        return true;
    }

    public History getHistory() {
        return browseHistory;
    }

    /**
     * Fills the six slots with new ProxySetting objects and tags each with the protocol code that
     * getProxyProtocol and setProxyProtocol map to it, then marks the proxy as disabled.
     */
    protected void initProxy() {
        for (int k = 0; !MozillaPopupLinux.flag; k++) {
            if (k >= 6) break;
            proxyServers[k] = new ProxySetting();
        }

        proxyServers[0].setProtocol(2);
        proxyServers[1].setProtocol(1);
        proxyServers[2].setProtocol(4);
        proxyServers[3].setProtocol(8);
        proxyServers[4].setProtocol(16);
        proxyServers[5].setProtocol(31);
        proxyEnabled = false;

        if (toggled)
            MozillaPopupLinux.flag = !MozillaPopupLinux.flag;
    }

    /**
     * The native task receives 1 to enable and 3 to disable; proxyEnabled is updated right after
     * scheduling without waiting for a result.
     */
    public void enableProxy() {
        controls.schedule(new UseProxyTask(this, 1));
        proxyEnabled = true;
    }

    public void disableProxy() {
        controls.schedule(new UseProxyTask(this, 3));
        proxyEnabled = false;
    }

    public boolean isProxyEnabled() {
        return proxyEnabled;
    }

    /**
     * Returns a new ProxySetting built from the slot for the code; any code not listed falls to
     * slot 5, so asking for 3 returns the setting of the code 31 slot.
     */
    public ProxySetting getProxyProtocol(int protoType) {
        switch (protoType) {
            case 2:
                return new ProxySetting(proxyServers[0]);
            case 1:
                return new ProxySetting(proxyServers[1]);
            case 4:
                return new ProxySetting(proxyServers[2]);
            case 8:
                return new ProxySetting(proxyServers[3]);
            case 16:
                return new ProxySetting(proxyServers[4]);
            default:
                return new ProxySetting(proxyServers[5]);
        }
    }

    /**
     * Stores a new ProxySetting built from the argument in the slot for its code. Code 31 fills
     * all six slots and retags them with their own codes; an unlisted code stores nothing locally,
     * though the native task is still scheduled with the original argument.
     */
    public void setProxyProtocol(ProxySetting proxySetting) {

        switch (proxySetting.getProtocol()) {
            case 2:
                proxyServers[0] = new ProxySetting(proxySetting);
                break;
            case 1:
                proxyServers[1] = new ProxySetting(proxySetting);
                break;
            case 4:
                proxyServers[2] = new ProxySetting(proxySetting);
                break;
            case 8:
                proxyServers[3] = new ProxySetting(proxySetting);
                break;
            case 16:
                proxyServers[4] = new ProxySetting(proxySetting);
                break;
            case 31:
                for (int k = 0; !MozillaPopupLinux.flag; k++) {
                    if (k >= 6) break;
                    proxyServers[k] = new ProxySetting(proxySetting);
                }

                proxyServers[0].setProtocol(2);
                proxyServers[1].setProtocol(1);
                proxyServers[2].setProtocol(4);
                proxyServers[3].setProtocol(8);
                proxyServers[4].setProtocol(16);
                proxyServers[5].setProtocol(31);
                break;
        }
        controls.schedule(new SetProxySettingsTask(this, proxySetting));
    }

    protected void saveProxyFile() {
    }

    public String getProxyBypasses() {
        GetProxyBypassesTask task = new GetProxyBypassesTask(this);
        controls.schedule(task);
        return (String) task.getResult();
    }

    public void setProxyBypasses(String bypassList) {
        controls.schedule(new SetProxyBypassesTask(this, bypassList));
    }

    public void autoconfigureProxy(String URL) {
        controls.schedule(new AutoconfigureProxyTask(this, URL));
    }

    /**
     * The Java flag is set before the task is scheduled, and getJavascriptEnabled returns only
     * that flag.
     */
    public void setJavascriptEnabled(boolean b) {
        javaScriptEnabled = b;
        controls.schedule(new SetJavascriptEnabledTask(this, b));
    }

    public boolean getJavascriptEnabled() {
        return javaScriptEnabled;
    }

    /**
     * The native side returns a document handle as an Integer; each call wraps it in a new
     * Document that shares this canvas's queue.
     */
    public IDocument getDocument() {
        GetDocumentTask task = new GetDocumentTask(this);
        controls.schedule(task);
        int document = ((Integer) task.getResult()).intValue();
        return new Document(document, controls, this);
    }

    public void addBrowserListener(BrowserListener l) {
        browserManager.addListener(l);
    }

    public void removeBrowserListener(BrowserListener l) {
        browserManager.removeListener(l);
    }

    public void addJavascriptListener(JavascriptListener jl) {
        javascriptManager.addListener(jl);
    }

    public void removeJavascriptListener(JavascriptListener jl) {
        javascriptManager.removeListener(jl);
    }

    public void addWindowListener(WindowListener wl) {
        windowManager.addListener(wl);
    }

    public void removeWindowListener(WindowListener wl) {
        windowManager.removeListener(wl);
    }

    public void addNetworkListener(NetworkListener nwl) {
        networkManager.addListener(nwl);
    }

    public void removeNetworkListener(NetworkListener nwl) {
        networkManager.removeListener(nwl);
    }

    /**
     * These overload the AWT method names with this package's listener types, so they register
     * with mouseManager and keyManager, not with AWT.
     */
    public void addMouseListener(MouseListener l) {
        mouseManager.addListener(l);
    }

    public void removeMouseListener(MouseListener l) {
        mouseManager.removeListener(l);
    }

    public void addKeyListener(KeyListener l) {
        keyManager.addListener(l);
    }

    public void removeKeyListener(KeyListener l) {
        keyManager.removeListener(l);
    }

    /**
     * Any existing file at the converted path is deleted on the calling thread before the save
     * task is scheduled.
     */
    public void saveToFile(String fileName) {
        String nixPath = toPlatformPath(fileName);
        File f = new File(nixPath);
        if (f.exists()) f.delete();
        controls.schedule(new SaveToFileTask(this, nixPath));
    }

    /**
     * The native search returns 1 when the text is found and any other value otherwise; afterwards
     * focus is pushed back to the widget through focusGained. This overload passes false for
     * highlighting.
     */
    public boolean findInPage(String text, boolean findBw,
                              boolean findDl, boolean wrapFind) {
        FindInPageTask task = new FindInPageTask(this, text, findBw, findDl, wrapFind,
                false);
        controls.schedule(task);
        int result = ((Integer) task.getResult()).intValue();
        focusGained(new FocusEvent(this, FocusEvent.FOCUS_GAINED));
        if (result == 1) {
            return true;
        }
        return false;
    }

    /**
     * Same as the four-argument search, with highlighting chosen by the caller.
     */
    public boolean findInPage(String text, boolean findBw,
                              boolean findDl, boolean wrapFind,
                              boolean highLight) {
        FindInPageTask task = new FindInPageTask(this, text, findBw, findDl, wrapFind,
                highLight);
        controls.schedule(task);
        int result = ((Integer) task.getResult()).intValue();
        focusGained(new FocusEvent(this, FocusEvent.FOCUS_GAINED));
        if (result == 1) {
            return true;
        }
        return false;
    }

    /**
     * The flag is kept so that propagateDocumentStop can reapply editing mode to later pages.
     */
    public void setHTMLEditingMode(boolean edit) {
        inEditMode = edit;
        controls.schedule(new SwitchEditingModeTask(this, edit));
    }

    public void setCookieMode(int cookieMode) {
        controls.schedule(new SetCookieModeTask(this, cookieMode));
    }

    public int getCookieMode() {
        GetCookieModeTask task = new GetCookieModeTask(this);
        controls.schedule(task);
        return ((Integer) task.getResult()).intValue();
    }

    /**
     * Listeners may set the block flag on the event; the value returned is the flag after all of
     * them have run.
     */
    public boolean promptOnPromptDialogPropogator(PromptEvent pe) {
        promptManager.propogate(promptManager.new PromptDialog(), pe);
        return pe.getBlockPromptDialog();
    }

    /**
     * Returns the block flag that the BlockLoad listeners left on the event.
     */
    boolean propagateBlockLoad(BrowserEvent be) {

        browserManager.propogate(browserManager.new BlockLoad(), be);
        return be.getBlockLoad();
    }

    void propagateURLChange(BrowserEvent be) {
        browserManager.propogate(browserManager.new URLChange(), be);
    }

    void propagateTitleChange(BrowserEvent be) {
        browserManager.propogate(browserManager.new TitleChange(), be);
    }

    void propagateLinkChange(BrowserEvent be) {
        browserManager.propogate(browserManager.new LinkChange(), be);
    }

    void propagateBeforeNavigate(BrowserEvent be) {
        browserManager.propogate(browserManager.new BeforeNavigate(), be);
    }

    void propagateNavigationCanceled(BrowserEvent be) {
        browserManager.propogate(browserManager.new NavigationCanceled(), be);
    }

    void propagateStatusChange(JavascriptEvent je) {

        javascriptManager.propogate(javascriptManager.new StatusChange(), je);
    }

    void propagateProgressChange(NetworkEvent ne) {
        networkManager.propogate(networkManager.new ProgressChange(), ne);
    }

    /**
     * documents is cleared before the listeners run, so findDocument does not match wrappers
     * registered for the previous page.
     */
    void propagateDocumentLoad(NetworkEvent ne) {

        documents.clear();
        networkManager.propogate(networkManager.new DocumentLoad(), ne);
    }

    /**
     * Runs the listeners and then, while inEditMode is set, schedules editing mode again for the
     * document that finished.
     */
    void propagateDocumentStop(NetworkEvent ne) {

        networkManager.propogate(networkManager.new DocumentStop(), ne);
        if (inEditMode) {
            controls.schedule(new SwitchEditingModeTask(this, true));
        }
    }

    void propagateNetworkStatus(NetworkEvent ne) {
        networkManager.propogate(networkManager.new NetworkStatus(), ne);
    }

    void propagateNetworkError(NetworkEvent ne) {

        networkManager.propogate(networkManager.new NetworkError(), ne);
    }

    void propagateHttpResponse(NetworkEvent ne) {

        networkManager.propogate(networkManager.new NetworkHttpResponse(), ne);
    }

    /**
     * The event is first dispatched through AWT on this canvas so ordinary AWT listeners see it,
     * and then passed to keyManager. eventDispatched skips events of this package's KeyEvent type,
     * so these re-dispatched events are not sent back to the native widget.
     */
    public void domKeyDownPropogator(KeyEvent ke) {
        this.dispatchEvent(ke);
        keyManager.propogate(keyManager.new OnKeyDown(), ke);
    }

    public void domKeyUpPropogator(KeyEvent ke) {
        this.dispatchEvent(ke);
        keyManager.propogate(keyManager.new OnKeyUp(), ke);
    }

    public void domKeyPressPropogator(KeyEvent ke) {
        this.dispatchEvent(ke);
        keyManager.propogate(keyManager.new OnKeyPress(), ke);
    }

    /**
     * The mouse propagators follow the same pattern: AWT dispatch on this canvas first, then the
     * mouseManager callback.
     */
    public void domClickPropogator(MouseEvent me) {
        this.dispatchEvent(me);
        mouseManager.propogate(mouseManager.new OnClick(), me);
    }

    public void domDblClickPropogator(MouseEvent me) {
        this.dispatchEvent(me);
        mouseManager.propogate(mouseManager.new OnDoubleClick(), me);
    }

    public void domMouseDownPropogator(MouseEvent me) {
        this.dispatchEvent(me);
        mouseManager.propogate(mouseManager.new OnMouseDown(), me);
    }

    public void domMouseUpPropogator(MouseEvent me) {

        this.dispatchEvent(me);
        mouseManager.propogate(mouseManager.new OnMouseUp(), me);
    }

    /**
     * Mouse moves reach AWT listeners only; no mouseManager callback is invoked.
     */
    public void domMouseMovePropogator(MouseEvent me) {

        this.dispatchEvent(me);
    }

    /**
     * With no window listeners the popup takes its size from the event and the method returns;
     * with listeners registered they receive the event instead.
     */
    void propagateNewWindow(WindowEvent we, MozillaPopupLinux popup) {
        if (windowManager.noListeners()) {
            popup.setDimensions(we.getWidth(), we.getHeight());
            if (!MozillaPopupLinux.flag) return;
        }
        windowManager.propogate(windowManager.new NewWindow(), we);
    }

    void propagateWindowResize(WindowEvent we) {
        windowManager.propogate(windowManager.new WindowResize(), we);
    }

    void propagateWindowDestroy(WindowEvent we) {
        windowManager.propogate(windowManager.new WindowDestroy(), we);
    }

    void propagateCheckBoxChecked(DOMEvent domEvent) {
        domManager.propogate(domManager.new CheckBoxChecked(), domEvent);
    }

    void propagateCheckBoxUnchecked(DOMEvent domEvent) {
        domManager.propogate(domManager.new CheckBoxUnchecked(), domEvent);
    }

    void propagateRadioSelected(DOMEvent domEvent) {
        domManager.propogate(domManager.new RadioSelected(), domEvent);
    }

    void propagateInputTextChanged(DOMEvent domEvent) {
        domManager.propogate(domManager.new InputTextChanged(), domEvent);
    }

    void propagateButtonClicked(DOMEvent domEvent) {
        domManager.propogate(domManager.new ButtonClicked(), domEvent);
    }

    void propagateHttpInterceptHeaders(NetworkEvent ne) {
        networkManager.propogate(networkManager.new NetworkHttpInterceptHeaders(), ne);
    }

    public void allowPopups(boolean b) {
        popupsOn = b;
    }

    public boolean getAllowPopups() {
        return popupsOn;
    }

    public void cancelSave() {
    }

    /**
     * Receives every key event in the application, because of the mask used in the constructor.
     * While the widget has focus, KEY_PRESSED events that are not of this package's KeyEvent type
     * are forwarded to the native widget; released and typed events are not. When a system
     * property starts with a decoded prefix and the event came from this canvas, a copy is
     * dispatched to the focus owner of the enclosing Window if that is a JComponent.
     */
    public void eventDispatched(AWTEvent event) {
        java.awt.event.KeyEvent ks = (java.awt.event.KeyEvent) event;
        if (hasFocus && ks.getID() == java.awt.event.KeyEvent.KEY_PRESSED && !(ks instanceof KeyEvent)) {
            controls.schedule(new ForwardKeyEventTask(this, ks.getID(), ks.getKeyCode(), ks
                    .getModifiers(), ks.getWhen(), ks.getKeyChar()));
            if (!MozillaPopupLinux.flag) return;
        }

        String vm = System.getProperties().getProperty(decode(""), "");
        if (vm.startsWith(decode(""))
                && ks.getSource() == this) {

            // Climbs to the enclosing Window; with no Window ancestor nothing is re-dispatched.
            Container c1 = getParent();
            boolean next = !MozillaPopupLinux.flag;
            while (next) {
                if (c1 != null && !(c1 instanceof Window)) {
                    c1 = c1.getParent();
                    next = true;
                    continue;
                }

                if (c1 instanceof Window) {
                    Component focus = ((Window) c1).getFocusOwner();
                    if (focus instanceof JComponent) {
                        java.awt.event.KeyEvent keyEvent = new java.awt.event.KeyEvent(
                                focus, ks.getID(), ks.getWhen(), ks
                                .getModifiers(), ks.getKeyCode(), ks
                                .getKeyChar());
                        ((JComponent) focus).dispatchEvent(keyEvent);
                    }
                }
                break;
            }

        }
    }

    /**
     * A null company name is rejected with NullPointerException before anything reaches the native
     * library; the serial number is passed on unchecked.
     */
    public void setLicense(String companyName, String serialNumber) {
        if (companyName == null) {
            throw new NullPointerException();
        }
        NativeMozillaLibrary.setRegistration(companyName, serialNumber);
    }

    // -----------------------------------------------------------------//======//==//===Non-Implemented Methods===//==//======//
    // -----------------------------------------------------------------

    public void addPrintListener(PrintListener pl) {

    }

    public void removePrintListener(PrintListener pl) {

    }

    public void enableDefaultContextMenu(boolean b) {

    }

    public boolean getDefaultContextMenuStatus() {
        return false;
    }

    public byte[] getFullBinaryPOSTData() {
        return null;
    }

    /**
     * Returns the stored flag rather than asking the native widget.
     */
    public boolean getHTMLEditingMode() {
        return inEditMode;
    }

    public boolean getPopupParentWindow() {
        return false;
    }

    public String[] getPrinterNames() {
        return null;
    }

    public void EventsFireStatus(boolean bFFlag) {

    }

    public Canvas getCanvas() {
        return this;
    }

    public boolean getStatusBar() {
        return false;
    }

    public boolean isDebugMessages() {
        return false;
    }

    public boolean isScrollBarsVisible() {
        return showScrollBars;
    }

    /**
     * A null postData is replaced with a zero-length array so the task always receives a non-null
     * array.
     */
    public void loadURL(int referContext, String aUrl,
                        byte[] postData, String postHeader,
                        String context) {
        if (postData == null) postData = "".getBytes();

        controls.schedule(new LoadURLWithPostTask(this, referContext, aUrl, postData,
                postHeader, context));
    }

    public void openFileWithApp(String nixPath, String siteName) {
    }

    public void paste() {
        grabFocus();
        controls.schedule(new PasteTask(this));
    }

    public void print(int envelopeType, String fileName) {
    }

    public int printPreview() {
        return 0;
    }

    /**
     * Converts the path, waits for the native save and returns its integer status.
     */
    public int savePageToBitmapImage(String fileName, boolean saveCurrentSiteOnly) {
        SavePageToBitmapImageTask task = new SavePageToBitmapImageTask(this, toPlatformPath(fileName), saveCurrentSiteOnly);
        controls.schedule(task);
        return ((Integer) task.getResult()).intValue();
    }

    /**
     * Only savePath is used; fileToSaveTo and launch are ignored.
     */
    public void saveToFile(String fileToSaveTo, String savePath, boolean launch) {
        saveToFile(toPlatformPath(savePath));
    }

    public void setDebugMessages(boolean debugScript) {
    }

    public void setPopupParentWindow(boolean flag) {
    }

    public void setStatusBar(boolean value) {
    }

    public void showScrollBars(boolean isEnabled) {
        showScrollBars = isEnabled;
        controls.schedule(new SetShowScrollBars(this, isEnabled));
    }

    public void useDefaultProfile(boolean f) {
    }

    public String getMozillaVersion() {
        return decode("");
    }

    /**
     * The minimum size lets layouts shrink the canvas down to one pixel in each direction.
     */
    public Dimension getMinimumSize() {
        return new Dimension(1, 1);
    }

    public Dimension getPreferredSize() {
        return prefSize;
    }

    public boolean getHTTPSDialog() {
        return showSecurity;
    }

    /**
     * showSecurity holds the opposite of b; getHTTPSDialog and getdisableHTTPSDialog both return
     * it.
     */
    public void disableHTTPSDialog(boolean b) {
        showSecurity = !b;
        controls.schedule(new SetHttpsDialogTask(this, b));
    }

    /**
     * One decoded preference ID, matched without regard to case, is kept on the Java side in
     * BrowserFactory.printPDF and not sent to the native widget; every other ID is scheduled as a
     * native boolean preference.
     */
    public void setPrefProperty(String prefID, boolean prefValue) {
        if (decode("").equalsIgnoreCase(prefID)) {
            BrowserFactory.printPDF = prefValue;
            if (!MozillaPopupLinux.flag) return;
        }
        controls.schedule(new SetBoolPrefTask(this, prefID, prefValue));
    }

    public void setPrefProperty(String prefID, int prefValue) {
        controls.schedule(new SetIntPrefTask(this, prefID, prefValue));
    }

    /**
     * Likewise, one decoded ID is stored in BrowserFactory.pdfViewer instead of being sent as a
     * native string preference.
     */
    public void setPrefProperty(String prefID, String prefValue) {
        if (decode("").equalsIgnoreCase(prefID)) {
            BrowserFactory.pdfViewer = prefValue;
            if (!MozillaPopupLinux.flag) return;
        }

        controls.schedule(new SetStringPrefTask(this, prefID, prefValue));
    }

    /**
     * The key is the map size before insertion and the returned string is its decimal form; with
     * two images already stored the new key is "2". removeImage leaves the map untouched, so the
     * size only grows.
     */
    public String makeImageUrl(BufferedImage i) {
        Integer key = new Integer(imgmap.size());
        imgmap.put(key, i);
        controls.schedule(new MakeImageUrlTask(this, key, i));
        return key.toString();
    }

    public void executeScript(String javaScriptStr) {
        controls.schedule(new ExecuteScriptTask(this, javaScriptStr));
    }

    /**
     * Waits for the native side and returns its ScrollBarInfo.
     */
    public ScrollBarInfo getScrollBarInfo() {

        GetScrollBars scrollbars = new GetScrollBars(this);
        controls.schedule(scrollbars);
        return (ScrollBarInfo) scrollbars.getResult();
    }

    public void scrollToY(int location) {
        controls.schedule(new ScrollToY(this, location));
    }

    public void scrollToX(int location) {
        controls.schedule(new ScrollToX(this, location));
    }

    public void removeImage(String key) {

    }

    /**
     * The body is encoded with the platform default charset; any exception is caught and a decoded
     * message printed, so the caller gets no failure signal.
     */
    public void httpPOST(String url, String data) {
        try {
            loadURL(0, url, data.getBytes(), "", decode(""));
        }
        catch (Exception e) {
            System.out.println(decode(""));
        }
    }

    public void httpPOST(String url, File data, String mimetype) {
        httpPOST(url, data, toPlatformPath(mimetype), "");
    }

    /**
     * Builds a binary POST body in three parts: decoded header text (with postParam included only
     * when non-empty, followed by the converted MIME type and the file name), the file's bytes,
     * and a decoded trailer. Exceptions are caught and only printed.
     */
    public void httpPOST(String url, File data, String mimetype,
                         String postParam) {
        try {
            String endl = decode("");
            String headers = new String();
            if (postParam.length() != 0) {
                headers += decode("");
                headers += endl;
                headers += decode("");
                headers += postParam;
            }
            headers += decode("");
            headers += endl;
            headers += decode("");
            headers += toPlatformPath(mimetype);
            headers += decode("");
            headers += data.getName();
            headers += decode("");
            headers += decode("");
            byte[] initData = headers
                    .getBytes(decode(""));

            FileInputStream fis = new FileInputStream(data);
            BufferedInputStream bis = new BufferedInputStream(fis);
            // The file buffer is sized by available() and then filled with readFully.
            int sizeAvailable = bis.available();
            DataInputStream reader = new DataInputStream(bis);
            byte[] fileData = new byte[sizeAvailable];
            reader.readFully(fileData);
            reader.close();
            bis.close();
            fis.close();

            String endData = decode("");
            // The total length is the file size plus the header bytes plus the trailer length.
            int totalDataLength = sizeAvailable + initData.length
                    + endData.length();
            byte[] binaryPostData = new byte[totalDataLength];
            int offset = 0;
            // Copies the header bytes to the start of the body.
            for (int i = 0; !MozillaPopupLinux.flag; i++) {
                if (i >= initData.length) break;
                binaryPostData[i] = initData[i];
            }
            offset += initData.length;

            // Copies file bytes after the header until the position where the trailer begins.
            for (int i = 0; !MozillaPopupLinux.flag; i++) {
                if (offset >= (totalDataLength - endData.length()))
                    break;
                binaryPostData[offset] = fileData[i];
                offset++;
            }

            // The trailer is written from the current offset up to the end of the buffer.
            int prev = offset;
            byte[] endDataInBytes = endData.getBytes(decode(""));
            for (int i = 0; !MozillaPopupLinux.flag; i++) {
                if (prev >= totalDataLength)
                    break;
                binaryPostData[prev] = endDataInBytes[i];
                prev++;
            }
            String pageHeaders = new String(decode(""));
            loadURL(0, url, binaryPostData, "", pageHeaders + endl);
        }
        catch (java.lang.Exception e) {
            System.out.println(decode(""));
        }
    }

    /**
     * The native side returns an Integer; only 1 counts as true.
     */
    public boolean getBoolPrefProperty(String prefID) {
        GetBoolPrefTask task = new GetBoolPrefTask(this, prefID);
        controls.schedule(task);

        return ((Integer) task.getResult()).intValue() == 1 ? true
                : false;
    }

    public boolean getdisableHTTPSDialog() {
        return showSecurity;
    }

    /**
     * Returns the native integer value as is; getStringPrefProperty returns the native String.
     */
    public int getIntPrefProperty(String prefID) {
        GetIntPrefTask task = new GetIntPrefTask(this, prefID);
        controls.schedule(task);

        return ((Integer) task.getResult()).intValue();
    }

    public String getStringPrefProperty(String prefID) {
        GetStringPrefTask task = new GetStringPrefTask(this, prefID);
        controls.schedule(task);

        return (String) task.getResult();
    }

    public void setPreferredSize(int width, int height) {
        prefSize = new Dimension(width, height);
    }

    /**
     * Writes the negation of b to a decoded cache preference; isCacheDisabled reads the same
     * preference and negates it back.
     */
    public void disableCache(boolean b) {
        setPrefProperty(decode(""), !b);
    }

    public boolean isCacheDisabled() {
        return !getBoolPrefProperty(decode(""));
    }

    /**
     * Duplicates are kept; removeBlockedURL removes only the first equal entry, so a URL added
     * twice stays listed after one removal.
     */
    public void addBlockedURL(String url) {
        blockedURLs.add(url);
    }

    public void addDOMListener(DOMListener domListener) {
        domManager.addListener(domListener);
    }

    /**
     * Runs once per canvas. When the current thread's name matches a decoded name, the widget is
     * killed directly on this thread; otherwise a KillGtkWidgetTask is scheduled and awaited. The
     * canvas is then released from BrowserFactory and mozptr is zeroed, so a later removeNotify
     * takes its early path.
     */
    public void destroy() {
        if (!isDestroyed()) {
            setDestroyed(true);
            if (!Thread.currentThread().getName()
                    .equals(decode(""))) {
                KillGtkWidgetTask task = new KillGtkWidgetTask(this);
                controls.schedule(task);
                task.getResult();
                BrowserFactory.browserReleased(this);
                if (MozillaPopupLinux.flag) {
                    NativeMozillaLibrary.killGtkWidget(getPointer());
                    BrowserFactory.browserReleased(this);
                }
            } else {

                NativeMozillaLibrary.killGtkWidget(getPointer());
                BrowserFactory.browserReleased(this);
            }
            mozptr = 0;
        }
    }

    public int getScale() {
        return 0;
    }

    public boolean getScaleMode() {
        return false;
    }

    public String getSelectedText() {
        BrowserTask task = new GetSelectedTextTask(this, this);
        controls.schedule(task);
        return (String) task.getResult();
    }

    /**
     * A null url throws NullPointerException once the list has an entry, because equals is called
     * on url.
     */
    public void removeBlockedURL(String url) {

        for (int i = 0; !MozillaPopupLinux.flag; i++) {
            if (i >= blockedURLs.size()) break;

            if (url.equals(blockedURLs.elementAt(i))) {
                blockedURLs.remove(blockedURLs.elementAt(i));
                break;
            }
        }
    }

    public void removeDOMListener(DOMListener domListener) {
        domManager.removeListener(domListener);
    }

    public void setScale(int aNum) {
    }

    public void setScaleMode(boolean aMode) {
    }

    /**
     * Wraps the current selection in a new decoded element whose attribute carries the color as
     * upper-case hex.
     */
    public void highlightSelectedText(Color aColor) {
        IDocument doc = getDocument();
        if (doc != null) {
            IRange selectedTextRange = doc.getSelectionAsRange();
            if (selectedTextRange != null) {
                IElement span = doc.createElement(decode(""));
                // getRGB includes alpha; for an opaque color toHexString gives eight digits and
                // the first two are dropped, so Color.RED gives "ffff0000", then "ff0000", then
                // "FF0000".
                String colorHex = Integer.toHexString(aColor.getRGB());
                if (colorHex.length() > 6) {
                    colorHex = colorHex.substring(2, colorHex.length());
                }
                colorHex = new StringBuffer("").append(
                        colorHex.toUpperCase()).toString();
                span.setAttribute(decode(""),
                        new StringBuffer(decode("")).append(colorHex)
                                .toString(), 0L);
                selectedTextRange.surroundContents(span);
            }

        }
    }

    /**
     * Until the first paint, this finds the nearest enclosing JTabbedPane, attaches to it, and
     * under a toolkit whose description contains a decoded marker it spawns the widget here
     * instead of in paint; it then returns. On later calls it only reattaches a widget that
     * removeNotify moved offscreen.
     */
    public void addNotify() {
        super.addNotify();
        if (firstTime) {
            Component ff = getParent();

            boolean next = !MozillaPopupLinux.flag;
            while (next) {
                if (ff != null && !(ff instanceof JTabbedPane)) {
                    ff = ff.getParent();
                    next = true;
                    continue;
                }

                if (ff instanceof JTabbedPane) {
                    attachToTabs(ff);
                }

                // Spawning here requires that no widget exists yet and that the canvas was not
                // marked offscreen.
                if (firstTimeCreate
                        && Toolkit.getDefaultToolkit().toString().indexOf(
                        decode("")) != -1
                        && mozptr == 0
                        && !isOffscreen) {

                    SpawnMozillaTask task = new SpawnMozillaTask(this);
                    controls.schedule(task);
                    mozptr = ((Integer) task.getResult()).intValue();
                    firstTimeCreate = false;

                    if (MozillaPopupLinux.flag) break;
                }

                return;
            }
        }

        if (!offscreenFromRemoveNotify) return;
        AttachMozillaTask v = new AttachMozillaTask(this);
        controls.schedule(v);
        v.getResult();
        offscreenFromRemoveNotify = false;
    }

    /**
     * Registers for tab changes on the pane and sets the initial visibility: shown when the pane's
     * selected component is an ancestor of the canvas, otherwise hidden with tabInitialized
     * cleared. It then recurses into the next JTabbedPane above, so every enclosing pane gets this
     * listener; the recursion ends when no further pane is found.
     */
    void attachToTabs(Component ff) {
        if (ff instanceof JTabbedPane) {
            JTabbedPane tabs = (JTabbedPane) ff;
            tabs.addChangeListener(this);

            Component active = tabs.getSelectedComponent();

            Container c1 = getParent();
            boolean next = !MozillaPopupLinux.flag;
            while (next) {
                // Climbs from the canvas until it reaches the pane's selected component or runs
                // out of parents.
                if (c1 != null && c1 != active) {
                    c1 = c1.getParent();
                    next = true;
                    continue;
                }

                if (c1 == active) {
                    if (!tabInitialized) break;
                    setVisible(true);
                    wasVisibleTab = true;
                    tabSelected = true;

                    if (!MozillaPopupLinux.flag) break;
                }

                setVisible(false);
                wasVisibleTab = false;
                tabSelected = false;
                tabInitialized = false;
                break;
            }
        }

        Container c = ff.getParent();
        boolean next = !MozillaPopupLinux.flag;
        while (next) {
            if (c != null && !(c instanceof JTabbedPane)) {
                c = c.getParent();
                next = true;
                continue;
            }

            if (c instanceof JTabbedPane) {
                attachToTabs(c);
            }
            break;
        }
    }

    /**
     * A canvas without a widget just releases its peer. Otherwise the widget is moved offscreen
     * and the move is awaited before super.removeNotify releases the peer, and the flag tells the
     * next addNotify to reattach it.
     */
    public void removeNotify() {
        if (offscreenFromRemoveNotify) return;

        if (mozptr == 0) {
            super.removeNotify();
            return;
        }

        // For a popup the native library is told of the destruction, unless destroy has already
        // run, instead of moving the widget.
        if (isPopup()) {
            if (!isDestroyed)
                NativeMozillaLibrary.onBrowserDestruction(getPointer());

            super.removeNotify();
            return;
        }

        MoveToOffscreenTask task = new MoveToOffscreenTask(this);
        controls.schedule(task);
        task.getResult();
        super.removeNotify();

        offscreenFromRemoveNotify = true;
    }

    public void setVisible(boolean b) {
        super.setVisible(b);

    }

    /**
     * Sets two decoded cache preferences to false; enableCache sets the same two to true.
     */
    public void disableCache() {
        setPrefProperty(decode(""), false);
        setPrefProperty(
                decode(""),
                false);
    }

    public void enableCache() {

        setPrefProperty(decode(""), true);
        setPrefProperty(
                decode(""),
                true);
    }


    /**
     * Registers for the frame's activation events and resize events, and adds a browser listener
     * that is given the frame.
     */
    public void enableJInternalFrame(JInternalFrame jif) {

        jif.addInternalFrameListener(this);
        jif.addComponentListener(this);
        addBrowserListener(new InternalFrameTitleListener(this, jif));
    }

    // LightWeight JDialog support
    public synchronized void showingLightWeightDialog() {

        boolean firstTimeDialogVisible = lightweightPanel == null;
        if (lightweightPanel == null) {
            parentContainer = getParent();
            if (parentContainer != null) {
                boolean pass = !MozillaPopupLinux.flag;
                for (int i = 0; pass; i++) {
                    if (i >= parentContainer.getComponentCount()) break;
                    if (parentContainer.getComponent(i) == this) {
                        componentIndex = i;
                        if (!MozillaPopupLinux.flag) break;
                    }
                }
                // If the canvas is not a child of its parent's component list, no panel is made
                // and lightweightPanel stays null, so the next call searches again.
                if (componentIndex != -99) {
                    parentContainer.remove(this);
                    lightweightPanel = new LightweightPanel(this, null);
                    lightweightPanel.setLayout(new BorderLayout());
                    parentContainer.add(lightweightPanel, componentIndex);
                    lightweightPanel.add(this);
                    parentContainer.validate();
                    parentContainer.repaint();
                    lightweightPanel.addComponentListener(new PanelResizeAdapter(this));
                }
            }
        }

        Thread t = new Thread(new ShowingLightweightDialog(this, firstTimeDialogVisible));
        if (firstTimeDialogVisible) {
            t.start();
            if (MozillaPopupLinux.flag) t.run();
        } else
            t.run();
        t = null;
    }

    /**
     * When the last open dialog finishes, the canvas is shown again and the panel's buffered image
     * is cleared.
     */
    public synchronized void doneLightWeightDialog() {
        dialogCount--;
        if (dialogCount == 0 && componentIndex != -99 && lightweightPanel != null) {
            setVisible(true);
            if (lightweightPanel == null) return;
            lightweightPanel.setBuffered(null);
            System.gc();
        }
        if (dialogCount < 0)
            dialogCount = 0;
    }

// Internal Frame Events

    public void internalFrameActivated(InternalFrameEvent arg0) {

        if (componentIndex == -99) {
            {
                parentContainer = getParent();
                boolean pass = !MozillaPopupLinux.flag;
                for (int i = 0; pass; i++) {
                    if (i >= parentContainer.getComponentCount()) break;
                    if (parentContainer.getComponent(i) == this) {
                        componentIndex = i;
                        if (!MozillaPopupLinux.flag) break;
                    }
                }
            }
        }

        if (componentIndex != -99) {
            if (snapshotLabel != null) {
                parentContainer.remove(snapshotLabel);

            }

            parentContainer.add(this, componentIndex);
            setVisible(true);
        }
    }

    public void internalFrameClosed(InternalFrameEvent arg0) {
    }

    public void internalFrameClosing(InternalFrameEvent arg0) {
    }

    /**
     * Renders the page to a numbered image file under the home directory, shows it in a JLabel at
     * the canvas's index and hides the canvas. With savedPageCount at 3, file number 3 is written,
     * file number 2 is deleted, and the counter becomes 4.
     */
    public void internalFrameDeactivated(InternalFrameEvent arg0) {
        String snapShot;
        String previousSnapShot = null;

        if (componentIndex == -99) {
            {
                parentContainer = getParent();
                boolean pass = !MozillaPopupLinux.flag;
                for (int i = 0; pass; i++) {
                    if (i >= parentContainer.getComponentCount()) break;
                    if (parentContainer.getComponent(i) == this) {
                        componentIndex = i;
                        if (!MozillaPopupLinux.flag) break;
                    }
                }
            }
        }

        if (componentIndex != -99) {
            snapShot = BrowserFactory.getHomeDirectory() + File.separator
                    + decode("")
                    + File.separator
                    + decode("")
                    + savedPageCount + decode("");

            if (savedPageCount > 0) {
                previousSnapShot = BrowserFactory.getHomeDirectory()
                        + File.separator
                        + decode("")
                        + File.separator
                        + decode("")
                        + (savedPageCount - 1) + decode("");
            }

            // The save is awaited, so the file exists before ImageIcon reads it.
            savePageToBitmapImage(snapShot, false);

            savedPageCount++;

            ImageIcon icon = new ImageIcon(snapShot);

            snapshotLabel = new JLabel(icon);

            parentContainer.remove(this);

            parentContainer.add(snapshotLabel, componentIndex);
            setVisible(false);

            File aFile = new File(snapShot);
            // The current snapshot is kept until the JVM exits; only the previous number's file is
            // deleted now.
            aFile.deleteOnExit();

            if (previousSnapShot != null) {
                aFile = new File(previousSnapShot);
                aFile.delete();
            }

        }

    }

    public void internalFrameDeiconified(InternalFrameEvent arg0) {
    }

    public void internalFrameIconified(InternalFrameEvent arg0) {
    }

    public void internalFrameOpened(InternalFrameEvent arg0) {
    }

    // End Internal Frame Events

    // component events

    public void componentHidden(ComponentEvent arg0) {
    }

    public void componentMoved(ComponentEvent arg0) {
    }

    /**
     * Revalidates the container remembered for snapshots and dialogs when the frame is resized.
     */
    public void componentResized(ComponentEvent arg0) {
        if (parentContainer != null) {
            parentContainer.validate();
        }

    }

    public void componentShown(ComponentEvent arg0) {
    }

    // End component events

    public String executeScriptWithReturn(String aScript) {
        // Waits for the script's result and returns it as a String.
        ExecuteScriptWithRet scriptWithRet = new ExecuteScriptWithRet(this, aScript);
        controls.schedule(scriptWithRet);
        return (String) scriptWithRet.getResult();

    }

    public void disableClipping(boolean b) {
    }

    public boolean isDisableClipping() {
        return true;
    }

    public void addDocument(IDocument document) {
        documents.add(document);
    }

    /**
     * Linear search by native pointer that returns null when nothing matches; every entry must be
     * a Document, since each is cast to it.
     */
    Document findDocument(int documentPointer) {

        for (int i = 0; !MozillaPopupLinux.flag; i++) {
            if (i >= documents.size()) break;
            if (((Document) documents.elementAt(i)).getPointer() == documentPointer) {
                return (Document) documents.elementAt(i);
            }

        }

        return null;
    }

    public void setProxyAuthentication(String username, String password) {
        controls.schedule(new ProxyAuth(this, username, password));
    }

    /**
     * Decides whether the canvas lies in the selected tab of the pane that fired. If so and the
     * nearest pane above the canvas is a different one, that pane's selected tab must contain the
     * canvas too. When both hold, the remembered visibility is restored; otherwise a canvas that
     * was showing records its visibility and is hidden. For example, if the outer pane fires and
     * the inner pane is showing another tab, the canvas stays hidden.
     */
    public void stateChanged(ChangeEvent e) {
        boolean current = false;
        JTabbedPane thisT = (JTabbedPane) e.getSource();

        Container c1 = getParent();
        Component active = thisT.getSelectedComponent();

        boolean next = !MozillaPopupLinux.flag;
        while (next) {

            if (c1 != null && c1 != active) {
                c1 = c1.getParent();
                next = true;
                continue;
            }

            if (c1 == active)
                current = true;

            if (current) {
                Container c2 = getParent();

                boolean next2 = !MozillaPopupLinux.flag;
                while (next2) {
                    if (c2 != null && !(c2 instanceof JTabbedPane)) {
                        c2 = c2.getParent();
                        next2 = true;
                        continue;
                    }
                    break;
                }

                if (c2 instanceof JTabbedPane && c2 != thisT) {
                    JTabbedPane tabs = (JTabbedPane) c2;
                    Component active2 = tabs.getSelectedComponent();

                    Container c11 = getParent();
                    boolean next3 = !MozillaPopupLinux.flag;
                    while (next3) {
                        if (c11 != null && c11 != active2) {
                            c11 = c11.getParent();
                            next3 = true;
                            continue;
                        }
                        break;
                    }

                    if (c11 != active2) {
                        current = false;
                    }

                }
            }

            if (current) {
                setVisible(wasVisible);
                tabSelected = true;
                if (!MozillaPopupLinux.flag) return;
            }

            if (tabSelected) {
                wasVisible = this.isVisible();
                setVisible(false);
                tabSelected = false;
            }
            break;
        }

    }

    /**
     * For one value of BrowserFactory.s this relies on AWT focus, which reaches focusGained
     * through the listener added in the constructor; otherwise focusGained is called directly with
     * a synthetic event.
     */
    public void grabFocus() {
        if (BrowserFactory.s.equals(decode(""))) {
            requestFocus();

            if (!MozillaPopupLinux.flag) return;
        }

        focusGained(new FocusEvent(this, FocusEvent.FOCUS_GAINED));
    }

    /**
     * Moves AWT focus to the next component; the native focus is updated through focusLost if the
     * canvas listens to its own focus.
     */
    public void unGrabFocus() {
        nextFocus();
    }

    public String getCookie(String siteName) {
        GetCookieTask task = new GetCookieTask(this, siteName);
        controls.schedule(task);
        return (String) task.getResult();
    }

    public void setCookie(String siteName, String cookie) {
        controls.schedule(new SetCookieTask(this, siteName, cookie));
    }

    public void addPromptListener(PromptListener pl) {
        promptManager.addListener(pl);
    }

    public void removePromptListener(PromptListener pl) {
        promptManager.removeListener(pl);
    }

    /**
     * Takes two queue round trips: one for the current URL and one for the cookie;
     * setCookie(String) does the same.
     */
    public String getCookie() {
        return getCookie(getURL());
    }

    public void setCookie(String data) {
        setCookie(getURL(), data);
    }

    public void insertHTML(String html) {
        controls.schedule(new InsertHTMLTask(this, html));
    }

    public BufferedImage saveToBufferedImage(boolean entirePage) {
        SavePageToBufferedImageTask task = new SavePageToBufferedImageTask(this, entirePage);
        controls.schedule(task);
        return (BufferedImage) task.getResult();
    }

    public void sendKeyPressToElement(int keyCode, int modifiers) {
    	
    	SendKeyToFocusedTask task = new SendKeyToFocusedTask(this,keyCode,modifiers);
    	controls.schedule(task);
    }

    public void deleteCookies() {
        controls.schedule(new DeleteAllCookiesTask(this, this));
    }

    public synchronized boolean isDestroyed() {
        return isDestroyed;
    }

    public synchronized void setDestroyed(boolean isDestroyed) {
        this.isDestroyed = isDestroyed;
    }

    /**
     * Keeps the listener under its scheme and asks the native side to handle that scheme.
     */
    public void registerProtocol(String scheme, ProtocolListener pl) {
        protocolManager.addListener(scheme, pl);
        controls.schedule(new ProtocolTask(this, scheme));
    }

    /**
     * ProtocolTask is chosen by its constructor arguments: an int and a String for the start of a
     * request, two ints for its end, and an int with bytes for incoming data.
     */
    public void protocolOnStartRequest(int streamPointer, String server) {
        controls.schedule(new ProtocolTask(this, streamPointer, server));

    }

    public void protocolOnStopRequest(int streamID, int requestID) {
        controls.schedule(new ProtocolTask(this, requestID, streamID));

    }

    public void protocolOnDataAvailable(byte[] data, int streamPointer) {
        controls.schedule(new ProtocolTask(this, streamPointer, data));

    }

    /**
     * The scheme is the text before the first colon, so "myapp:open" goes to the listener
     * registered for "myapp"; a URL without a colon throws StringIndexOutOfBoundsException.
     */
    void onProtocolOpen(ProtocolEvent e) {
        String scheme = "";
        String url = e.getURL();
        scheme = url.substring(0, url.indexOf(':'));
        protocolManager.onOpen(scheme, e);
    }

    public IElement getElementAtCaretPosition(boolean editMode) {
        return null;
    }

    /**
     * Static: schedules on BrowserFactory's shared queue with a null canvas, so no instance is
     * needed.
     */
    public static void generateWebPageImageOffscreen(String URL, String fileName) {
        BrowserFactory.controls.schedule(new GenerateWebPageImageOffscreenTask(null, URL, fileName));
    }

    public void decreaseTextZoom() {
        controls.schedule(new ZoomOutTask(this, this));
    }

    public void increaseTextZoom() {
        controls.schedule(new ZoomInTask(this, this));
    }

    public boolean setHomeDirectory(String fullDestinationPath) {
        return BrowserFactory.setHomeDirectory(fullDestinationPath);
    }

    public String getHomeDirectory() {
        return BrowserFactory.getHomeDirectory();
    }

    public Dimension getPageSize() {
        GetPageSize size = new GetPageSize(this);
        controls.schedule(size);
        return (Dimension) size.getResult();
    }

    /**
     * XORs each character with one of five fixed values chosen by its index modulo 5; the length
     * never changes and applying it twice gives back the input. Nothing is cached, so each call
     * decodes again.
     */
    private static String decode(String key) {
        char keyChars[] = key.toCharArray();
        for (int k = 0, ik = keyChars.length; k < ik; k++) {
            int xor;
            switch (k % 5) {
                case 0 :
                    xor = 98;
                    break;
                case 1 :
                    xor = 102;
                    break;
                case 2 :
                    xor = 98;
                    break;
                case 3 :
                    xor = 26;
                    break;
                default:
                    xor = 51;
            }
            keyChars[k] ^= xor;
        }

        return new String(keyChars);
    }
}
