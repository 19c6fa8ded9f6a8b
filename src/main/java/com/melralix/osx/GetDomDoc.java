/*
 * Builds the argument array of a DOM call, with the pointer first and the ResultHolder last, and
 * runs it natively. When getResult is read, the handles that come back are turned into Document,
 * Element, ElementCollection or Range objects. The public constructors differ only in the values
 * they put between pointer and holder. All of them end in the private constructor, which fills the
 * last slot.
 */
package com.melralix.osx;

import com.melralix.dom.osx.Document;
import com.melralix.dom.osx.Element;
import com.melralix.dom.osx.ElementCollection;
import com.melralix.dom.osx.Range;

/**
 * Makes the DOM call that the id names on the node, range or document at pointer. The
 * native side gets {pointer, the call's values..., result} and sets the result: a node, range
 * or document as its handle (0 for none), a list as an int[] of handles, which are wrapped here.
 */
public class GetDomDoc extends ResultTask {
    Object[] args;
    /**
     * The id picks both the native call that runs and the way wrap reads its result.
     */
    int id;

    public GetDomDoc(boolean inEventQueue, NativeBrowserCanvas browser, int pointer, int id) {
        this(inEventQueue, browser, id, new Object[] {new Integer(pointer), null});
    }

    public GetDomDoc(boolean inEventQueue, NativeBrowserCanvas browser, int pointer, int id, String s1) {
        this(inEventQueue, browser, id, new Object[] {new Integer(pointer), s1, null});
    }

    public GetDomDoc(boolean inEventQueue, NativeBrowserCanvas browser, int pointer, int id, String s1, String s2) {
        this(inEventQueue, browser, id, new Object[] {new Integer(pointer), s1, s2, null});
    }

    public GetDomDoc(boolean inEventQueue, NativeBrowserCanvas browser, int pointer, int id, int i1) {
        this(inEventQueue, browser, id, new Object[] {new Integer(pointer), new Integer(i1), null});
    }

    public GetDomDoc(boolean inEventQueue, NativeBrowserCanvas browser, int pointer, int id, int i1, int i2) {
        this(inEventQueue, browser, id, new Object[] {new Integer(pointer), new Integer(i1), new Integer(i2), null});
    }

    public GetDomDoc(boolean inEventQueue, NativeBrowserCanvas browser, int pointer, int id, boolean bool) {
        this(inEventQueue, browser, id, new Object[] {new Integer(pointer), new Integer(bool ? 1 : 0), null});
    }

    public GetDomDoc(boolean inEventQueue, NativeBrowserCanvas browser, int pointer, int id, long x, long y) {
        this(inEventQueue, browser, id, new Object[] {new Integer(pointer), new Long(x), new Long(y), null});
    }

    private GetDomDoc(boolean inEventQueue, NativeBrowserCanvas browser, int id, Object[] args) {
        super(browser, inEventQueue);
        this.id = id;
        this.args = args;
        // Every public constructor leaves the last slot null for this line: the two-string form,
        // for example, ends as {pointer, s1, s2, holder}.
        args[args.length - 1] = result;
    }

    /**
     * Wrapping happens at each read, so every call of getResult makes new wrapper objects around
     * the same handles.
     */
    public Object getResult() {
        return wrap(browser, id, super.getResult());
    }

    /** The dom.osx object of each handle that the call id hands back; other results as they are. */
    static Object wrap(NativeBrowserCanvas c, int id, Object handle) {
        if (handle instanceof int[]) {
            int[] handles = (int[]) handle;
            // Call 10038 yields documents and any other list call yields elements; the Element
            // array is what the ElementCollection cast below needs.
            Object[] list = id == 10038 ? new Document[handles.length] : new Element[handles.length];
            for (int i = 0; i < handles.length; i++) {
                // Each handle is wrapped as if it came from single-result call 10000 or 10008, so
                // a 0 in the list becomes a null entry.
                list[i] = wrap(c, id == 10038 ? 10000 : 10008, new Integer(handles[i]));
            }
            return id == 10038 ? list : new ElementCollection((Element[]) list);
        }
        // A result that is not an Integer gives h 0, so a wrapping id turns it into null; an id
        // with no case below hands it back unchanged.
        int h = handle instanceof Integer ? ((Integer) handle).intValue() : 0;
        switch (id) {
        case 10000:
            return h == 0 ? null : new Document(h, c.controls, c);
        case 10035: case 10036:
            return h == 0 ? null : new Range(h, c, c.controls);
        case 10005: case 10008: case 10012: case 10030: case 10037: case 10218: case 10220: case 10404: case 10405: case 10415:
            return h == 0 ? null : new Element(h, c, c.controls);
        }
        // Ids with no case hand back the holder's value as it came.
        return handle;
    }

    public boolean task() {
        if (browser.getBrowserPointer() != 0) {
            if (inEventQueue) {
                // already on the event queue: call the native method directly
                NativeMozillaLibrary.getDomMethod(browser, id, args);
                if (!NativeMozillaLibrary.g) return false;
            }
            browser.sendMessage(id, args);
            return false;
        }

        // With no browser started the result is null; wrap passes null through for every id.
        setResult(null);
        return false;
    }
}
