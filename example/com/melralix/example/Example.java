/*
 * Starts the Linux Mozilla canvas, shows it in a Swing frame, loads one page, prints what it finds
 * and shuts down. A latch is the only link between the load and the DOM reads. The network
 * listener's document-load callback releases the latch, so the listener is added before loadURL
 * and the reads come after the wait. The body text comes from text, which walks the DOM
 * recursively.
 */
package com.melralix.example;

import com.melralix.IMozillaBrowserCanvas;
import com.melralix.dom.IDocument;
import com.melralix.dom.IElement;
import com.melralix.dom.IElementCollection;
import com.melralix.event.NetworkAdapter;
import com.melralix.event.NetworkEvent;
import com.melralix.linux.BrowserFactory;
import com.melralix.linux.MozillaBrowserCanvas;

import java.awt.BorderLayout;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The library's short example: shows the Linux browser in a frame, loads the URL or file named on
 * the command line, and prints the page's title, URL and the text of its body read from the DOM.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        String page = args.length > 0 ? args[0] : "";
        String url = page.matches("[a-zA-Z][a-zA-Z0-9+.-]+:.*") ? page : new File(page).toURI().toString();
        BrowserFactory.setHomeDirectory(Files.createTempDirectory("melralix-example").toFile());

        IMozillaBrowserCanvas browser = BrowserFactory.spawnMozilla();
        // Counted down once by the document-load callback. The listener is registered before
        // loadURL so a fast load is not missed, and the canvas is cast to MozillaBrowserCanvas
        // because addNetworkListener is not on the interface.
        CountDownLatch loaded = new CountDownLatch(1);
        ((MozillaBrowserCanvas) browser).addNetworkListener(new NetworkAdapter() {
            public void onDocumentLoad(NetworkEvent event) {
                loaded.countDown();
            }
        });
        JFrame frame = new JFrame("Example");
        // The frame is built and shown on the event dispatch thread, and invokeAndWait holds main
        // until that is done, so the canvas sits in a visible frame before the load starts.
        SwingUtilities.invokeAndWait(() -> {
            frame.getContentPane().add((java.awt.Component) browser, BorderLayout.CENTER);
            frame.setSize(800, 600);
            frame.setVisible(true);
        });
        browser.loadURL(url);
        // On timeout the program still goes on to read the DOM, so the printed values may come
        // from a partial or empty page.
        if (!loaded.await(30, TimeUnit.SECONDS))
            System.out.println("The page did not load in 30 seconds.");

        IDocument document = browser.getDocument();
        System.out.println("Title: " + browser.getTitle());
        System.out.println("URL:   " + browser.getURL());
        System.out.println("Body:  " + text(document.getBody()).trim());
        // Tear-down runs in this order: the browser, then the control queue, then System.exit. The
        // exit is needed because a visible frame would otherwise keep the AWT threads and the JVM
        // alive.
        BrowserFactory.destroyBrowser(browser);
        BrowserFactory.stopControlsQueue();
        System.exit(0);
    }

    /** The text of an element: its text nodes, in document order. */
    static String text(IElement element) {
        // A text node yields its own text, and any other node yields its children's text joined
        // depth first, so an element with no children gives an empty string. Every node costs
        // separate isTextNode and getChildElements requests, so large pages take many round trips.
        if (element.isTextNode())
            return element.getTextNodeText();
        StringBuilder text = new StringBuilder();
        IElementCollection children = element.getChildElements();
        for (int i = 0; i < children.length(); i++)
            text.append(text(children.item(i)));
        return text.toString();
    }
}
