/*
 * One class serves every document, element and range operation: a constructor records the node
 * pointer, an operation id and the arguments that operation needs, task runs call, and call's
 * switch picks the native and wraps any pointers it returns. Getters yield their value and setters
 * yield null; a returned pointer of 0 becomes null, and boolean answers become Integer 1 or 0.
 */
package com.melralix.linux;

import com.melralix.dom.linux.Document;
import com.melralix.dom.linux.Element;
import com.melralix.dom.linux.Range;

/** Calls the DOM native that the id names on the node at pointer, and sets its result. */
public class GetDomDoc extends BrowserTask {

    /**
     * Pointer of the DOM node the operation works on, distinct from browser.getPointer(), which
     * only some operations also pass.
     */
    int pointer;
    int id;
    /**
     * Operation arguments: each constructor fills only the ones its operations read, and the rest
     * keep their defaults of null, false or 0, so an id built with the wrong constructor runs with
     * those defaults.
     */
    String s1;
    String s2;
    boolean bool;
    long x;
    long y;
    int i1;
    int i2;

    /**
     * The form for operations that need nothing beyond the node pointer; every other constructor
     * chains to it.
     */
    public GetDomDoc(MozillaBrowserCanvas browser, int pointer, int id) {
        super(browser);
        this.pointer = pointer;
        this.id = id;
    }

    public GetDomDoc(MozillaBrowserCanvas browser, int pointer, int id,
                     String s1) {
        this(browser, pointer, id);
        this.s1 = s1;
    }

    public GetDomDoc(MozillaBrowserCanvas browser, int pointer, int id,
                     String s1, String s2) {
        this(browser, pointer, id, s1);
        this.s2 = s2;
    }

    /**
     * Sets s1 and s2 through the two-string constructor, then bool; case 45 reads exactly these
     * three, as execCommand(pointer, s1, bool, s2).
     */
    public GetDomDoc(MozillaBrowserCanvas browser, int pointer, int id,
                     String s1, boolean bool, String s2) {
        this(browser, pointer, id, s1, s2);
        this.bool = bool;
    }

    public GetDomDoc(MozillaBrowserCanvas browser, int pointer, int id,
                     boolean bool) {
        this(browser, pointer, id);
        this.bool = bool;
    }

    /**
     * Coordinates read by cases 26 and 42.
     */
    public GetDomDoc(MozillaBrowserCanvas browser, int pointer, int id,
                     long x, long y) {
        this(browser, pointer, id);
        this.x = x;
        this.y = y;
    }

    /**
     * i1 is read by cases 59, 78 and 84 to 91; cases 86 and 90 also read i2, set by the next
     * constructor.
     */
    public GetDomDoc(MozillaBrowserCanvas browser, int pointer, int id,
                     int i1) {
        this(browser, pointer, id);
        this.i1 = i1;
    }

    public GetDomDoc(MozillaBrowserCanvas browser, int pointer, int id,
                     int i1, int i2) {
        this(browser, pointer, id, i1);
        this.i2 = i2;
    }

    /**
     * A result is set on both paths; with a browser pointer of 0, no native is called and the
     * result is null, the same value a setter or an absent element gives, so a null result alone
     * does not show which happened.
     */
    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            setResult(call());
            return false;
        }
        setResult(null);
        return false;
    }

    private Object call() {
        // An id with no case, such as one above 93, skips every native and returns null.
        switch (id) {
        // document
        case 0: return NativeMozillaLibrary.getBGColor(pointer);
        case 1: return NativeMozillaLibrary.getAlinkColor(pointer);
        case 2: return NativeMozillaLibrary.getCharSet(pointer);
        case 3: return NativeMozillaLibrary.getCookie(pointer);
        case 4: return NativeMozillaLibrary.getDomain(pointer);
        case 5: return NativeMozillaLibrary.getFgColour(pointer);
        case 6: return NativeMozillaLibrary.getFileModifiedDate(pointer);
        case 7: return NativeMozillaLibrary.getLinkColour(pointer);
        // Collection results come back as Element arrays built by elements, so an empty collection
        // gives a zero-length array rather than null.
        case 8: return elements(NativeMozillaLibrary.getAll(pointer));
        // Setter cases call the native only for its effect and return null, so the result carries
        // no confirmation.
        case 9: NativeMozillaLibrary.putBgColor(pointer, s1); return null;
        case 10: return element(NativeMozillaLibrary.getActiveElement(pointer));
        case 11: return elements(NativeMozillaLibrary.getAnchors(pointer));
        case 12: return element(NativeMozillaLibrary.getBody(pointer));
        case 13: NativeMozillaLibrary.putAlinkColor(pointer, s1); return null;
        case 14: return elements(NativeMozillaLibrary.getApplets(pointer));
        case 15: return NativeMozillaLibrary.getDocTitle(pointer);
        case 16: NativeMozillaLibrary.putCookie(pointer, s1); return null;
        case 17: return element(NativeMozillaLibrary.createElement(pointer, s1));
        case 18: return elements(NativeMozillaLibrary.getEmbeds(pointer));
        case 19: NativeMozillaLibrary.docWrite(pointer, s1); return null;
        case 20: NativeMozillaLibrary.docWriteln(pointer, s1); return null;
        case 21: NativeMozillaLibrary.docOpen(pointer); return null;
        case 22: NativeMozillaLibrary.docClose(pointer); return null;
        case 23: NativeMozillaLibrary.putFgColour(pointer, s1); return null;
        case 24: return NativeMozillaLibrary.getReferrer(pointer);
        // Cases 26, 36, 38, 41 and 43 also pass browser.getPointer(); task has already checked
        // that it is nonzero before call runs.
        case 26: return element(NativeMozillaLibrary.getElementFromPoint(browser.getPointer(), pointer, x, y));
        case 27: return elements(NativeMozillaLibrary.getForms(pointer));
        case 28: return elements(NativeMozillaLibrary.getFrames(pointer));
        case 29: return elements(NativeMozillaLibrary.getImages(pointer));
        case 30: NativeMozillaLibrary.putLinkColour(pointer, s1); return null;
        case 31: return elements(NativeMozillaLibrary.getLinks(pointer));
        case 32: return NativeMozillaLibrary.getVLinkColour(pointer);
        case 33: NativeMozillaLibrary.putVLinkColour(pointer, s1); return null;
        case 34: return NativeMozillaLibrary.getDocURL(pointer);
        case 35: NativeMozillaLibrary.putDocTitle(pointer, s1); return null;
        case 36: return NativeMozillaLibrary.getDocSelectedText(browser.getPointer(), pointer);
        // Ranges from createRange and from the selection are wrapped by range, so a 0 pointer
        // gives null.
        case 37: return range(NativeMozillaLibrary.createRange(pointer));
        case 38: return range(NativeMozillaLibrary.getSelectionAsRange(browser.getPointer(), pointer));
        case 39: return element(NativeMozillaLibrary.getElementById(pointer, s1));
        case 40: {
            // Each child frame pointer becomes a Document built with browser.controls before
            // browser, the reverse of the argument order Element and Range take; a frame list of
            // length 0 gives an empty array, not null.
            int[] frames = NativeMozillaLibrary.getChildFrames(pointer);
            Document[] docs = new Document[frames.length];
            for (int i = 0; i < frames.length; i++) {
                docs[i] = new Document(frames[i], browser.controls, browser);
            }
            return docs;
        }
        case 41: NativeMozillaLibrary.addScrollBarListener(browser.getPointer(), pointer); return null;
        case 42: NativeMozillaLibrary.documentScrollTo(pointer, x, y); return null;
        case 43: return NativeMozillaLibrary.getPageSource(browser.getPointer(), pointer);
        case 44: NativeMozillaLibrary.deleteSelectedText(pointer); return null;
        // execCommand's boolean comes back as Integer 1 or 0, so this result has to be read as an
        // Integer, not a Boolean.
        case 45: return Integer.valueOf(NativeMozillaLibrary.execCommand(pointer, s1, bool, s2) ? 1 : 0);
        // element
        case 46: return NativeMozillaLibrary.getElementTag(pointer);
        case 47: return NativeMozillaLibrary.getElementInnerHTML(pointer);
        case 48: return NativeMozillaLibrary.getElementClassName(pointer);
        case 49: NativeMozillaLibrary.putElementClassName(pointer, s1); return null;
        case 50: return NativeMozillaLibrary.getElementID(pointer);
        case 51: NativeMozillaLibrary.putElementID(pointer, s1); return null;
        case 52: return NativeMozillaLibrary.getElementAttribute(pointer, s1);
        case 53: NativeMozillaLibrary.putElementInnerHTML(pointer, s1); return null;
        case 54: NativeMozillaLibrary.insertElementAdjHTML(pointer, s1, s2); return null;
        case 55: NativeMozillaLibrary.scrollElementIntoView(pointer, bool); return null;
        case 56: return NativeMozillaLibrary.getElementTitle(pointer);
        case 57: NativeMozillaLibrary.putElementTitle(pointer, s1); return null;
        case 58: NativeMozillaLibrary.ElementClick(pointer); return null;
        case 59: return Integer.valueOf(NativeMozillaLibrary.ElementContains(pointer, i1));
        case 60: return element(NativeMozillaLibrary.getElementParentElement(pointer));
        case 61: return NativeMozillaLibrary.getElementOuterHTML(pointer);
        case 62: NativeMozillaLibrary.putElementOuterHTML(pointer, s1); return null;
        case 63: NativeMozillaLibrary.setElementAttribute(pointer, s1, s2); return null;
        case 64: return Integer.valueOf(NativeMozillaLibrary.removeElementAttribute(pointer, s1));
        case 65: return Integer.valueOf(NativeMozillaLibrary.getElementOffsetTop(pointer));
        case 66: return Integer.valueOf(NativeMozillaLibrary.getElementOffsetLeft(pointer));
        case 67: return Integer.valueOf(NativeMozillaLibrary.getElementOffsetWidth(pointer));
        case 68: return Integer.valueOf(NativeMozillaLibrary.getElementOffsetHeight(pointer));
        case 69: return Integer.valueOf(NativeMozillaLibrary.getElementSourceIndex(pointer));
        case 70: return element(NativeMozillaLibrary.getElementOffsetParent(pointer));
        case 71: return NativeMozillaLibrary.getElementLang(pointer);
        case 72: NativeMozillaLibrary.putElementLang(pointer, s1); return null;
        case 73: return elements(NativeMozillaLibrary.getElementChildren(pointer));
        // isElementTextNode's boolean is turned into Integer 1 or 0, the same way as case 45.
        case 74: return Integer.valueOf(NativeMozillaLibrary.isElementTextNode(pointer) ? 1 : 0);
        case 75: return NativeMozillaLibrary.getElementTextNodeText(pointer);
        case 76: return NativeMozillaLibrary.getElementValue(pointer);
        case 77: NativeMozillaLibrary.setElementValue(pointer, s1); return null;
        case 78: return Integer.valueOf(NativeMozillaLibrary.ElementEquals(pointer, i1));
        // range
        case 79: return NativeMozillaLibrary.rangeToString(pointer);
        case 80: return Integer.valueOf(NativeMozillaLibrary.getRangeEndOffset(pointer));
        case 81: return element(NativeMozillaLibrary.getRangeEndContainer(pointer));
        case 82: return Integer.valueOf(NativeMozillaLibrary.getRangeStartOffset(pointer));
        case 83: return element(NativeMozillaLibrary.getRangeStartContainer(pointer));
        case 84: NativeMozillaLibrary.surroundRangeContents(pointer, i1); return null;
        case 85: NativeMozillaLibrary.deleteRangeContents(pointer); return null;
        case 86: NativeMozillaLibrary.setRangeStart(pointer, i1, i2); return null;
        case 87: NativeMozillaLibrary.setRangeEndAfter(pointer, i1); return null;
        case 88: NativeMozillaLibrary.setRangeStartBefore(pointer, i1); return null;
        case 89: NativeMozillaLibrary.setRangeStartAfter(pointer, i1); return null;
        case 90: NativeMozillaLibrary.setRangeEnd(pointer, i1, i2); return null;
        case 91: NativeMozillaLibrary.setRangeEndBefore(pointer, i1); return null;
        case 92: NativeMozillaLibrary.collapseRange(pointer, bool); return null;
        case 93: return element(NativeMozillaLibrary.getRangeAncestorContainer(pointer));
        }
        return null;
    }

    /**
     * A 0 pointer becomes null instead of an Element, so whenever a native returns 0, callers
     * receive null.
     */
    private Element element(int p) {
        if (p == 0) {
            return null;
        }
        return new Element(p, browser, browser.controls);
    }

    /**
     * Reads the collection length once and fills one slot per item; a 0 item pointer leaves that
     * slot null, so items 5, 0, 9 give Element, null, Element, and a length of 0 gives an empty
     * array.
     */
    private Element[] elements(int collection) {
        Element[] list = new Element[NativeMozillaLibrary
                .getElementCollectionLength(collection)];
        for (int i = 0; i < list.length; i++) {
            list[i] = element(NativeMozillaLibrary.getElementCollectionItem(
                    collection, i));
        }
        return list;
    }

    /**
     * Same rule as element: a 0 pointer gives null, and any other value gives a new Range bound to
     * this browser and its control queue.
     */
    private Range range(int p) {
        if (p == 0) {
            return null;
        }
        return new Range(p, browser, browser.controls);
    }
}
