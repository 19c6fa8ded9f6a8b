/*
 * Represents one native DOM range by an integer handle and drives it through the same GetDomDoc
 * and ControlQueue pattern as Element. Boundary setters and mutations queue an operation without
 * reading a result. That operation carries the range handle, a numeric code and, where needed, an
 * Element argument's handle and an offset. Queries pass a flag computed from the current thread's
 * name and cast the result to String, Integer or Element. Any IElement passed in must be this
 * package's Element, because its handle is read directly from that class.
 */
package com.melralix.dom.osx;

import com.melralix.dom.IElement;
import com.melralix.dom.IRange;
import com.melralix.osx.ControlQueue;
import com.melralix.osx.GetDomDoc;
import com.melralix.osx.NativeBrowserCanvas;

/**
 * Wraps a native DOM range.
 */
public class Range implements IRange
{

    /**
     * Native range handle; being private, only this class passes it to the native side.
     */
    private int Pointer;
    /**
     * Queue that runs every operation built in this class.
     */
    protected ControlQueue controls;
    protected NativeBrowserCanvas browser;

    /**
     * Construct from a pointer
     * 
     * @param pointer
     *            a pointer to a native range
     */
    public Range(int pointer, NativeBrowserCanvas _browser,
            ControlQueue controls)
    {
        // Stores the handle and collaborators only; nothing is checked or scheduled here.
        Pointer = pointer;
        this.controls = controls;
        this.browser = _browser;
    }

    /**
     * @see com.melralix.dom.IRange#setStart(com.melralix.dom.IElement,
     *      int)
     */
    public void setStart(IElement node, int offset)
    {
        // Both the node's handle and the offset go to the native operation unchanged; a node that
        // is not an Element throws ClassCastException before anything is queued.
        GetDomDoc op = new GetDomDoc(false, browser, Pointer,
                10413, ((Element) node).Pointer,
                offset);
        controls.schedule(op);
    }

    /**
     * @see com.melralix.dom.IRange#setStartBefore(com.melralix.dom.IElement)
     */
    public void setStartBefore(IElement node)
    {
        // Only the node handle is sent, since a before or after boundary needs no offset.
        GetDomDoc op = new GetDomDoc(false, browser, Pointer,
                10409, ((Element) node).Pointer);
        controls.schedule(op);
    }

    /**
     * @see com.melralix.dom.IRange#setStartAfter(com.melralix.dom.IElement)
     */
    public void setStartAfter(IElement node)
    {
        GetDomDoc op = new GetDomDoc(false, browser, Pointer,
                10411, ((Element) node).Pointer);
        controls.schedule(op);
    }

    /**
     * @see com.melralix.dom.IRange#setEnd(com.melralix.dom.IElement, int)
     */
    public void setEnd(IElement node, int offset)
    {
        // Same argument layout as setStart: node handle first, then the offset.
        GetDomDoc op = new GetDomDoc(false, browser, Pointer,
                10414, ((Element) node).Pointer, offset);
        controls.schedule(op);
    }

    /**
     * @see com.melralix.dom.IRange#setEndBefore(com.melralix.dom.IElement)
     */
    public void setEndBefore(IElement node)
    {
        GetDomDoc op = new GetDomDoc(false, browser, Pointer,
                10412, ((Element) node).Pointer);
        controls.schedule(op);
    }

    /**
     * @see com.melralix.dom.IRange#setEndAfter(com.melralix.dom.IElement)
     */
    public void setEndAfter(IElement node)
    {
        GetDomDoc op = new GetDomDoc(false, browser, Pointer,
                10410, ((Element) node).Pointer);
        controls.schedule(op);
    }

    /**
     * @see com.melralix.dom.IRange#collapse(boolean)
     */
    public void collapse(boolean collapseStart)
    {
        // collapseStart goes through unchanged as the operation argument.
        GetDomDoc op = new GetDomDoc(false, browser, Pointer,
                10408, collapseStart);
        controls.schedule(op);
    }
   
    /**
     * @see com.melralix.dom.IRange#deleteContents()
     */
    public void deleteContents()
    {
        // No result is read back, so this method cannot tell the caller whether anything was
        // removed.
        GetDomDoc op = new GetDomDoc(false, browser, Pointer,
                10406);
        controls.schedule(op);
    }

    /**
     * @see com.melralix.dom.IRange#surroundContents(com.melralix.dom.IElement)
     */
    public void surroundContents(IElement node)
    {
        // The node's handle is sent as the wrapping element, with the same cast rule as the
        // boundary setters.
        GetDomDoc op = new GetDomDoc(false, browser, Pointer,
                10407, ((Element) node).Pointer);
        controls.schedule(op);
    }

    /**
     * @see com.melralix.dom.IRange#toString()
     */
    public String toString()
    {
        // Unlike the fixed strings in Element and ElementCollection, this asks the native side for
        // the range's text on each call.
        GetDomDoc op = new GetDomDoc(Thread.currentThread().getName()
                .startsWith(decode("")), browser, Pointer,
                10401);
        controls.schedule(op);
        return (String) op.getResult();
    }

 
    /**
     * @see com.melralix.dom.IRange#getStartContainer()
     */
    public IElement getStartContainer()
    {
        GetDomDoc op = new GetDomDoc(Thread.currentThread().getName()
                .startsWith(decode("")), browser, Pointer,
                10404);
        controls.schedule(op);
        // The native result must already be an Element wrapper; null passes through and any other
        // type throws ClassCastException.
        return (Element) op.getResult();
    }

    /**
     * @see com.melralix.dom.IRange#getEndContainer()
     */
    public IElement getEndContainer()
    {
        GetDomDoc op = new GetDomDoc(Thread.currentThread().getName()
                .startsWith(decode("")), browser, Pointer,
                10405);
        controls.schedule(op);
        return (Element) op.getResult();
    }

    /**
     * @see com.melralix.dom.IRange#getStartOffset()
     */
    public int getStartOffset()
    {
        GetDomDoc op = new GetDomDoc(Thread.currentThread().getName()
                .startsWith(decode("")), browser, Pointer,
                10402);
        controls.schedule(op);
        // Unboxing a null result throws NullPointerException.
        return ((Integer) op.getResult()).intValue();
    }

    /**
     * @see com.melralix.dom.IRange#getEndOffset()
     */
    public int getEndOffset()
    {
        GetDomDoc op = new GetDomDoc(Thread.currentThread().getName()
                .startsWith(decode("")), browser, Pointer,
                10403);
        controls.schedule(op);
        return ((Integer) op.getResult()).intValue();
    }

    /**
     * @see com.melralix.dom.IRange#getCommonAncestorContainer()
     */
    public IElement getCommonAncestorContainer()
    {
        // Same cast rules as the start and end container getters.
        GetDomDoc op = new GetDomDoc(Thread.currentThread().getName()
                .startsWith(decode("")), browser, Pointer,
                10415);
        controls.schedule(op);
        return (Element) op.getResult();
    }
    
    /**
     * Same position-keyed XOR as the other classes, with keys 77, 110, 24, 22 and 51 for positions
     * modulo 5 equal to 0 through 4.
     */
    private static String decode(String a) {
        char[] d = a.toCharArray();
        int l = d.length;
        for (int x = 0; x < l; x++) {
            int ffk = x;
            char t = d[ffk];
            int dd = x % 5;
            switch (dd) {
                case 0: dd = 77;
                    break;
                case 1: dd = 110;
                    break;
                case 2: dd = 24;
                    break;
                case 3: dd = 22;
                    break;
                default: dd = 51;
                    break;
            }
            d[ffk] = (char)(t ^ dd);
        }
        return new String(d);
    }
    
}
