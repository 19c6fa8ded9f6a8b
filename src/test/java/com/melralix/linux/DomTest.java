/*
 * Drives a MozillaBrowserCanvas from Harness through a page's DOM: reading and changing elements,
 * ranges and the selection with copy and paste, style sheets, find and HTML editing, and scrolling
 * with text zoom. Each test opens its own canvas and loads markup with Harness.show before
 * touching it. The class-level timeout stops any test after 60 seconds, running it on a separate
 * thread.
 */
package com.melralix.linux;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melralix.dom.IDocument;
import com.melralix.dom.IElement;
import com.melralix.dom.IElementCollection;
import com.melralix.dom.IRange;
import com.melralix.event.ScrollEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Jobs 6, 7, 8, 19 and 21: the DOM, ranges and selection, style sheets, editing and find, scrolling and zoom. */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class DomTest {
    @Test
    void document() throws Exception {
        MozillaBrowserCanvas browser = Harness.open();
        Harness.show(browser, "<div id='box'><p>one</p><p>two</p></div>");
        IDocument doc = browser.getDocument();
        // The markup has no title element, so the expected T comes from the page Harness.show
        // builds around it.
        assertEquals("T", doc.getTitle());
        IElementCollection paragraphs = doc.getAll().tags("p");
        assertEquals(2, paragraphs.length());
        assertEquals("two", paragraphs.item(1).getInnerHTML());
        // The first child element of the second paragraph carries no attributes, so the array is
        // empty rather than null.
        assertEquals(0, paragraphs.item(1).getChildElements().item(0).getAttributes().length);
        IElement box = doc.getElementById("box");
        assertTrue(box.getTagName().equalsIgnoreCase("div"));
        assertTrue(box.contains(paragraphs.item(0)));
        assertEquals("box", paragraphs.item(0).getParentElement().getId());
        box.setAttribute("title", "set", 0);
        assertEquals("set", box.getAttribute("title", 0));
        // An int value is stored as text, so reading it back gives the string 5.
        box.setAttribute("width", 5, 0);
        assertEquals("5", box.getAttribute("width", 0));
        paragraphs.item(0).putInnerHTML("uno");
        // The new inner HTML replaces the first paragraph's text, and the body markup then shows
        // it.
        assertTrue(doc.getBody().getInnerHTML().contains("<p>uno</p>"));
    }

    @Test
    void rangesAndSelection() throws Exception {
        MozillaBrowserCanvas browser = Harness.open();
        Harness.show(browser, "<p id='p'>Hello world</p><p>bye</p><input id='in'>");
        IDocument doc = browser.getDocument();
        // Selecting all spans both paragraphs, so the selected text and the selection range both
        // hold the first and last text.
        browser.selectAll();
        assertTrue(browser.getSelectedText().contains("Hello world"));
        assertTrue(doc.getSelectionAsRange().toString().contains("bye"));
        browser.copy();
        doc.getElementById("in").click();
        browser.paste();
        assertTrue(doc.getElementById("in").getValue().contains("Hello world"));

        IElement p = doc.getElementById("p");
        IRange range = doc.createRange();
        // Starting before and ending after the paragraph makes the range cover the whole element,
        // so its text is the paragraph's text.
        range.setStartBefore(p);
        range.setEndAfter(p);
        assertEquals("Hello world", range.toString());
        range.surroundContents(doc.createElement("b"));
        // surroundContents wraps the paragraph in the new b element, which becomes its parent.
        assertTrue(doc.getElementById("p").getParentElement().getTagName().equalsIgnoreCase("b"));
    }

    @Test
    void styleSheetsRestOnHiddenScripts() throws Exception {
        MozillaBrowserCanvas browser = Harness.open();
        Harness.show(browser, "<style>p { color: red; }</style><p>styled</p>");
        // the sheet count's script is hidden: the page answers no number, so there are no sheets
        assertNull(browser.getDocument().getStyleSheets());
    }

    @Test
    void editingAndFind() throws Exception {
        MozillaBrowserCanvas browser = Harness.open();
        Harness.show(browser, "<p>find the needle here</p>");
        // A string not on the page gives false; a match gives true and selects the matched text.
        assertFalse(browser.findInPage("absent", false, false, true));
        assertTrue(browser.findInPage("needle", false, false, true));
        assertEquals("needle", browser.getSelectedText());
        browser.setHTMLEditingMode(true);
        // With editing on, cut removes the selected word from the body.
        browser.cut();
        IElement body = browser.getDocument().getBody();
        assertFalse(body.getInnerHTML().contains("needle"));
        browser.paste();
        // Each paste inserts the cut word again, so two pastes leave it doubled in its old place.
        browser.paste();
        assertTrue(browser.getDocument().getBody().getInnerHTML().contains("the needleneedle here"));
    }

    @Test
    void scrollingSizeAndZoom() throws Exception {
        MozillaBrowserCanvas browser = Harness.open();
        Harness.show(browser, "<p>line</p>".repeat(300));
        int height = browser.getPageSize().height;
        // Three hundred paragraphs make the page taller than the canvas, so there is room to
        // scroll to y 100.
        assertTrue(height > browser.getHeight());
        List<ScrollEvent> scrolls = new CopyOnWriteArrayList<>();
        browser.getDocument().addScrollPositionListener(scrolls::add);
        browser.scrollToY(100);
        assertEquals(100, browser.getScrollBarInfo().getYPos());
        // The scroll event is waited for rather than assumed; its y must then match the
        // scrolled-to 100.
        Harness.await(() -> !scrolls.isEmpty());
        assertEquals(100, scrolls.get(0).getY());
        browser.increaseTextZoom();
        assertTrue(browser.getPageSize().height > height);
        browser.decreaseTextZoom();
        assertEquals(height, browser.getPageSize().height);
    }
}
