/*
 * Holds what both browser canvases share: the ControlQueue that tasks are scheduled on, settings,
 * a proxy table and one listener manager per kind of event. Commands go out through the native
 * sendMessage as an id and a payload. Native events come in through the package-private propagate
 * methods, which hand each event to its manager; for load blocking, they read the listeners'
 * answer back from the event. Protocol listeners are kept per scheme and answer through messages
 * 440, 450 and 460.
 */
package com.melralix.osx;

import com.melralix.IBrowserCanvas;
import com.melralix.ProxySetting;
import com.melralix.event.BrowserEvent;
import com.melralix.event.BrowserListener;
import com.melralix.event.KeyEvent;
import com.melralix.event.KeyListener;
import com.melralix.event.NetworkEvent;
import com.melralix.event.NetworkListener;
import com.melralix.event.ProtocolEvent;
import com.melralix.event.ProtocolListener;
import com.melralix.event.WindowEvent;
import com.melralix.event.WindowListener;
import com.melralix.event.internal.BrowserManager;
import com.melralix.event.internal.KeyManager;
import com.melralix.event.internal.NetworkManager;
import com.melralix.event.internal.ProtocolManager;
import com.melralix.event.internal.WindowManager;

import java.awt.Canvas;

/**
 * The canvas that a native browser view is embedded in: MozillaBrowserCanvasOSX and
 * SafariBrowserCanvas extend it. The view is created by createNSView() and takes its
 * commands as messages (sendMessage); its events come back to the listeners kept here.
 */
public abstract class NativeBrowserCanvas extends Canvas implements IBrowserCanvas {
    /**
     * The queue that tasks such as SendMessageTask are scheduled on; it is also passed to the DOM
     * wrappers that GetDomDoc builds.
     */
    protected ControlQueue controls;

    protected boolean javascriptEnabled;

    protected boolean proxyEnabled;

    /**
     * One slot per protocol code set in initProxy; each slot stays null until initProxy runs.
     */
    protected ProxySetting[] proxyServers = new ProxySetting[6];

    // whether the browser shows its own context menu
    protected boolean defaultContextMenu;

    protected BrowserManager browserManager = new BrowserManager();
    protected NetworkManager networkManager = new NetworkManager();
    protected WindowManager windowManager = new WindowManager();
    protected KeyManager keyManager = new KeyManager();
    protected ProtocolManager protocolManager = new ProtocolManager();

    NativeBrowserCanvas(ControlQueue controls) {
        this.controls = controls;
    }

    /** Creates the native view, once, and returns its pointer. */
    public abstract int createNSView();

    /** Sends a message to the native view. */
    public native void sendMessage(int messageID, Object message);

    /** The pointer of the native view. */
    abstract int getViewPointer();

    /** The pointer of the browser in the native view: 0 until it has started. */
    abstract int getBrowserPointer();

    /** Destroys the native browser. */
    void destroyNative() {
        // Message 50 with no payload; unlike the tasks, it is sent at once, without checking the
        // browser pointer.
        sendMessage(50, null);
    }

    /** Sets every protocol's proxy to none. */
    void initProxy() {
        // Each code goes in the slot of the same index, so slot 5 holds 31, the all-protocols code
        // that SetProxyTask names.
        int[] protocols = {2, 1, 4, 8, 16, 31};
        // The bound 6 must match both the array size and the number of codes; adding a protocol
        // means changing all three.
        for (int i = 0; i < 6; i++) {
            proxyServers[i] = new ProxySetting();
            proxyServers[i].setProtocol(protocols[i]);
        }
    }

    public void enableDefaultContextMenu(boolean b) {
        defaultContextMenu = b;
        // The flag is set before the task is scheduled, so it already holds the new value whenever
        // the task runs.
        controls.schedule(new SendMessageTask(this, this));
    }

    public boolean getDefaultContextMenuStatus() {
        return defaultContextMenu;
    }

    public void addBrowserListener(BrowserListener l) {
        browserManager.addListener(l);
    }

    public void removeBrowserListener(BrowserListener l) {
        browserManager.removeListener(l);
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

    public void addKeyListener(KeyListener l) {
        keyManager.addListener(l);
    }

    public void removeKeyListener(KeyListener l) {
        keyManager.removeListener(l);
    }

    /** Asks the listeners whether to block a load. */
    boolean propagateBlockLoad(BrowserEvent be) {
        // The listeners mark the event, and its getBlockLoad flag, read after propogate returns,
        // is the answer.
        browserManager.propogate(browserManager.new BlockLoad(), be);
        return be.getBlockLoad();
    }

    void propagateURLChange(BrowserEvent be) {
        browserManager.propogate(browserManager.new URLChange(), be);
    }

    void propagateTitleChange(BrowserEvent be) {
        browserManager.propogate(browserManager.new TitleChange(), be);
    }

    void propagateDocumentLoad(NetworkEvent ne) {
        networkManager.propogate(networkManager.new DocumentLoad(), ne);
    }

    void propagateDocumentStop(NetworkEvent ne) {
        networkManager.propogate(networkManager.new DocumentStop(), ne);
    }

    void propagateNewWindow(WindowEvent we) {
        windowManager.propogate(windowManager.new NewWindow(), we);
    }

    void propagateKeyDown(KeyEvent ke) {
        keyManager.propogate(keyManager.new OnKeyDown(), ke);
    }

    void propagateKeyUp(KeyEvent ke) {
        keyManager.propogate(keyManager.new OnKeyUp(), ke);
    }

    void propagateKeyPress(KeyEvent ke) {
        keyManager.propogate(keyManager.new OnKeyPress(), ke);
    }

    /** Loads of URLs of the scheme are answered by the listener (through its ProtocolEvent). */
    public void registerProtocol(String scheme, ProtocolListener pl) {
        // The listener is stored before the native side learns the scheme, so a load of that
        // scheme can already find it.
        protocolManager.addListener(scheme, pl);
        registerProtocol(scheme);
    }

    private native void registerProtocol(String scheme);

    /** A URL of a registered scheme is loaded: its listener streams the page, on a thread of its own. */
    void onProtocolOpen(String url, int requestId) {
        // The event carries REQUEST_OK and the request id, which the listener must pass back to
        // the three protocolOn methods below.
        ProtocolEvent pe = new ProtocolEvent(this, ProtocolEvent.REQUEST_OK, url, requestId, 0);
        // The scheme is the URL up to its first colon, e.g. "app" for "app:page". A URL with no
        // colon makes substring throw on the new thread. The thread lets the native caller return
        // while the listener streams.
        new Thread(() -> protocolManager.onOpen(url.substring(0, url.indexOf(':')), pe)).start();
    }

    public void protocolOnStartRequest(int requestId, String contentType) {
        // Message 440 gets {request id, content type}.
        sendMessage(440, new Object[] {new Integer(requestId), contentType});
    }

    public void protocolOnStopRequest(int status, int requestId) {
        // The message order is id then status, the reverse of the method's parameter order.
        sendMessage(450, new Object[] {new Integer(requestId), new Integer(status)});
    }

    public void protocolOnDataAvailable(byte[] data, int requestId) {
        // Each chunk goes as a message of its own, {request id, data}.
        sendMessage(460, new Object[] {new Integer(requestId), data});
    }
}
