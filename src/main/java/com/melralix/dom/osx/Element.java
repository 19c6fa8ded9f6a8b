/*
 * Represents one native DOM element by an integer handle and passes nearly every property read and
 * write to the native side. Each call builds a GetDomDoc operation from the browser canvas, the
 * handle, a numeric operation code and any arguments, and hands it to the shared ControlQueue. For
 * reads, the call then casts whatever getResult returns. Reads pass a flag computed from the
 * current thread's name, while calls that return nothing pass false and read no result. A few
 * members answer locally instead, and attribute listing parses the outer HTML in Java.
 */
package com.melralix.dom.osx;

import com.melralix.IMozillaBrowserCanvas;
import com.melralix.dom.IElement;
import com.melralix.dom.IElementCollection;
import com.melralix.linux.MozillaBrowserCanvas;
import com.melralix.osx.ControlQueue;
import com.melralix.osx.GetDomDoc;
import com.melralix.osx.NativeBrowserCanvas;

import java.util.Vector;

/**
 * Wraps a native DOM element
 */
public final class Element implements IElement
{

    /**
     * Canvas passed into every GetDomDoc operation; equals also checks its type and, when it is
     * not a Mozilla canvas, runs a comparison script through it.
     */
    protected NativeBrowserCanvas browser;
    /**
     * Native handle for this element, sent with every operation; it is package-private so Range
     * can read the handle of an Element argument, as contains and equals here do after casting.
     */
    int Pointer;
    /**
     * Queue that runs every operation built here; reads call getResult right after schedule, so
     * they return whatever the operation holds at that point.
     */
    protected ControlQueue controls;
    /**
     * Static and shared by every instance; contains, splitAttributes and ElementCollection.tags
     * copy it into a local first, and a nonzero value changes how their loops and branches run.
     */
    public static int flag;
    public static int a;

    /**
     * Construct from a pointer
     * 
     * @param longPointer
     *            a pointer to a native DOM element
     */
    public Element(int longPointer, NativeBrowserCanvas _browser,
            ControlQueue controls)
    {
        // Stores the handle, queue and canvas as given; nothing is validated or scheduled here.
        Pointer = longPointer;
        this.controls = controls;
        this.browser = _browser;
    }

    /****************************************
     * Native function implementations
     ****************************************/

    /**
     * @see com.melralix.dom.IElement#getClassName()
     */
    public String getClassName()
    {
        // The first argument is true only when the current thread's name starts with the decoded
        // prefix; each read in this class computes it the same way, while calls that return
        // nothing pass false.
        GetDomDoc op = new GetDomDoc(Thread.currentThread().getName()
                .startsWith(decode("")), browser, Pointer,
                10202);
        controls.schedule(op);
        // A result of another type throws ClassCastException at this cast, while a null result is
        // returned as null.
        return (String) op.getResult();
    }

    /**
     * @see com.melralix.dom.IElement#putClassName(java.lang.String)
     */
    public void putClassName(String className)
    {
        // The operation is queued and no result is read back, so the caller cannot learn whether
        // the change took effect.
        GetDomDoc op = new GetDomDoc(false, browser, Pointer,
                10203, className);
        controls.schedule(op);
    }

    /**
     * @see com.melralix.dom.IElement#click()
     */
    public void click()
    {
        GetDomDoc op = new GetDomDoc(false, browser, Pointer,
                10204);
        controls.schedule(op);
    }

    /**
     * @see com.melralix.dom.IElement#contains(com.melralix.dom.IElement)
     */
    public boolean contains(IElement value)
    {
        // Reading the static field once means the branch below sees one consistent value for the
        // whole call.
        int flag = Element.flag;
        // Throws ClassCastException if value is another IElement implementation, because its
        // handle is read straight from the Element field.
        GetDomDoc op = new GetDomDoc(Thread.currentThread().getName()
                .startsWith(decode("")), browser, Pointer,
                10210, ((Element) value).Pointer);
        controls.schedule(op);
        // Only exactly 1 counts as containment, so 0, -1 or 2 all lead to false, and a null result
        // throws NullPointerException at intValue.
        Integer result = (Integer) op.getResult();
        if (result.intValue() == 1) {
            return true;
        }
        else {
            if (flag != 0) {
                MozillaBrowserCanvas.n = !MozillaBrowserCanvas.n;
            }
        }
        return false;
    }

    /**
     * @see com.melralix.dom.IElement#filters()
     */
    public IElementCollection filters()
    {
        // Always null, so callers must handle a missing collection themselves.
        return null;
    }

    /**
     * @see com.melralix.dom.IElement#getAttribute(java.lang.String, long)
     */
    public String getAttribute(String attrName, long attrFlags)
    {
        // attrFlags is not forwarded; only the attribute name reaches the native operation.
        GetDomDoc op = new GetDomDoc(Thread.currentThread().getName()
                .startsWith(decode("")), browser, Pointer,
                10205, attrName);
        controls.schedule(op);
        return (String) op.getResult();
    }

    /**
     * @see com.melralix.dom.IElement#getId()
     */
    public String getId()
    {
        // Same read pattern as getClassName, with no argument beyond the handle.
        GetDomDoc op = new GetDomDoc(Thread.currentThread().getName()
                .startsWith(decode("")), browser, Pointer,
                10206);
        controls.schedule(op);
        return (String) op.getResult();
    }

    /**
     * @see com.melralix.dom.IElement#putId(java.lang.String)
     */
    public void putId(String id)
    {
        GetDomDoc op = new GetDomDoc(false, browser, Pointer,
                10207, id);
        controls.schedule(op);
    }

    /**
     * @see com.melralix.dom.IElement#getInnerHTML()
     */
    public String getInnerHTML()
    {
        GetDomDoc op = new GetDomDoc(Thread.currentThread().getName()
                .startsWith(decode("")), browser, Pointer,
                10208);
        controls.schedule(op);
        return (String) op.getResult();
    }

    /**
     * @see com.melralix.dom.IElement#putInnerHTML(java.lang.String)
     */
    public void putInnerHTML(String html)
    {
        GetDomDoc op = new GetDomDoc(false, browser, Pointer,
                10209, html);
        controls.schedule(op);
    }

    /**
     * @see com.melralix.dom.IElement#getInnerText()
     */
    public String getInnerText()
    {
        // Returns exactly the markup from getInnerHTML, so tags are not stripped from the text.
        return getInnerHTML();
    }

    /**
     * @see com.melralix.dom.IElement#putInnerText(java.lang.String)
     */
    public void putInnerText(String innerText)
    {
    }

    /**
     * @see com.melralix.dom.IElement#insertAdjacentHTML(java.lang.String,
     *      java.lang.String)
     */
    public void insertAdjacentHTML(String where, String html)
    {
        // The position keyword always reaches the native side lower-cased, so "BeforeEnd" and
        // "beforeend" behave alike; a null where throws NullPointerException here before anything
        // is queued.
        String lowerCase = where.toLowerCase();
        GetDomDoc op = new GetDomDoc(false, browser, Pointer,
                10211, lowerCase, html);
        controls.schedule(op);
    }

    /**
     * @see com.melralix.dom.IElement#insertAdjacentText(java.lang.String,
     *      java.lang.String)
     */
    public void insertAdjacentText(String where, String text)
    {
    }

    /**
     * @see com.melralix.dom.IElement#isTextEdit()
     */
    public boolean isTextEdit()
    {
        // Answered locally without any native call.
        return false;
    }

    /**
     * @see com.melralix.dom.IElement#getLang()
     */
    public String getLang()
    {
        GetDomDoc op = new GetDomDoc(Thread.currentThread().getName()
                .startsWith(decode("")), browser, Pointer,
                10212);
        controls.schedule(op);
        return (String) op.getResult();
    }

    /**
     * @see com.melralix.dom.IElement#putLang(java.lang.String)
     */
    public void putLang(String lang)
    {
        GetDomDoc op = new GetDomDoc(false, browser, Pointer,
                10213, lang);
        controls.schedule(op);
    }

    /**
     * @see com.melralix.dom.IElement#getLanguage()
     */
    public String getLanguage()
    {
        // Answered locally from a fixed decoded string; no native call is made.
        return new String(decode(""));
    }

    /**
     * @see com.melralix.dom.IElement#putLanguage(java.lang.String)
     */
    public void putLanguage(String language)
    {
    }

    /**
     * @see com.melralix.dom.IElement#getOffsetHeight()
     */
    public long getOffsetHeight()
    {
        GetDomDoc op = new GetDomDoc(Thread.currentThread().getName()
                .startsWith(decode("")), browser, Pointer,
                10214);
        controls.schedule(op);
        // The native Integer is widened to long, so 240 becomes 240L; a null result throws
        // NullPointerException at intValue.
        return ((Integer) op.getResult()).intValue();
    }

    /**
     * @see com.melralix.dom.IElement#getOffsetLeft()
     */
    public long getOffsetLeft()
    {
        GetDomDoc op = new GetDomDoc(Thread.currentThread().getName()
                .startsWith(decode("")), browser, Pointer,
                10215);
        controls.schedule(op);
        return ((Integer) op.getResult()).intValue();
    }

    /**
     * @see com.melralix.dom.IElement#getOffsetParent()
     */
    public IElement getOffsetParent()
    {
        GetDomDoc op = new GetDomDoc(Thread.currentThread().getName()
                .startsWith(decode("")), browser, Pointer,
                10218);
        controls.schedule(op);
        // The native result must already be an Element wrapper; null passes through, and any other
        // type throws ClassCastException.
        return (Element) op.getResult();
    }

    /**
     * @see com.melralix.dom.IElement#getOffsetTop()
     */
    public long getOffsetTop()
    {
        GetDomDoc op = new GetDomDoc(Thread.currentThread().getName()
                .startsWith(decode("")), browser, Pointer,
                10216);
        controls.schedule(op);
        return ((Integer) op.getResult()).intValue();
    }

    /**
     * @see com.melralix.dom.IElement#getOffsetWidth()
     */
    public long getOffsetWidth()
    {
        GetDomDoc op = new GetDomDoc(Thread.currentThread().getName()
                .startsWith(decode("")), browser, Pointer,
                10217);
        controls.schedule(op);
        return ((Integer) op.getResult()).intValue();
    }

    /**
     * @see com.melralix.dom.IElement#getOuterHTML()
     */
    public String getOuterHTML()
    {
        // getAttributes parses the string returned here, so its layout decides which tokens that
        // method keeps.
        GetDomDoc op = new GetDomDoc(Thread.currentThread().getName()
                .startsWith(decode("")), browser, Pointer,
                10219);
        controls.schedule(op);
        return (String) op.getResult();
    }

    /**
     * @see com.melralix.dom.IElement#putOuterHTML(java.lang.String)
     */
    public void putOuterHTML(String html)
    {
        GetDomDoc op = new GetDomDoc(false, browser, Pointer,
                10232, html);
        controls.schedule(op);
    }

    /**
     * @see com.melralix.dom.IElement#getOuterText()
     */
    public String getOuterText()
    {
        // Same fixed-string approach as getLanguage, with no native call.
        return new String(decode(""));
    }

    /**
     * @see com.melralix.dom.IElement#putOuterText(java.lang.String)
     */
    public void putOuterText(String outerText)
    {
    }

    /**
     * @see com.melralix.dom.IElement#getParentElement()
     */
    public IElement getParentElement()
    {
        // Same cast rule as getOffsetParent: null is returned unchanged and a non-Element result
        // throws ClassCastException.
        GetDomDoc op = new GetDomDoc(Thread.currentThread().getName()
                .startsWith(decode("")), browser, Pointer,
                10220);
        controls.schedule(op);
        return (Element) op.getResult();
    }

    /**
     * @see com.melralix.dom.IElement#getParentTextEdit()
     */
    public IElement getParentTextEdit()
    {
        // Always null, in line with isTextEdit always answering false.
        return null;
    }

    /**
     * @see com.melralix.dom.IElement#removeAttribute(java.lang.String, long)
     */
    public boolean removeAttribute(String attrName, long attrFlags)
    {
        // attrFlags is ignored; only the name is sent.
        GetDomDoc op = new GetDomDoc(Thread.currentThread().getName()
                .startsWith(decode("")), browser, Pointer,
                10221, attrName);
        controls.schedule(op);
        // Any nonzero Integer counts as success, a looser test than contains and isTextNode, which
        // accept only 1.
        if (((Integer) op.getResult()).intValue() == 0) {
            return false;
        }
        return true;
    }

    /**
     * @see com.melralix.dom.IElement#scrollIntoView(boolean)
     */
    public void scrollIntoView(boolean alignToTop)
    {
        // alignToTop goes through unchanged as the operation's argument.
        GetDomDoc op = new GetDomDoc(false, browser, Pointer,
                10222, alignToTop);
        controls.schedule(op);
    }

    /**
     * @see com.melralix.dom.IElement#setAttribute(java.lang.String,
     *      java.lang.Object, long)
     */
    public void setAttribute(String name, Object value, long flags)
    {
        // String.valueOf turns any value into text first, so a null value is sent as the string
        // "null" and the number 12 as "12".
        GetDomDoc op = new GetDomDoc(false, browser, Pointer,
                10223, name, String.valueOf(value));
        controls.schedule(op);
    }

    /**
     * @see com.melralix.dom.IElement#getSourceIndex()
     */
    public long getSourceIndex()
    {
        GetDomDoc op = new GetDomDoc(Thread.currentThread().getName()
                .startsWith(decode("")), browser, Pointer,
                10224);
        controls.schedule(op);
        // Widened from Integer to long as in the offset getters.
        return ((Integer) op.getResult()).intValue();
    }

    /**
     * @see com.melralix.dom.IElement#getTagName()
     */
    public String getTagName()
    {
        // ElementCollection.tags calls this for every element it filters, so each use there costs
        // one native round trip.
        GetDomDoc op = new GetDomDoc(Thread.currentThread().getName()
                .startsWith(decode("")), browser, Pointer,
                10201);
        controls.schedule(op);
        return (String) op.getResult();
    }

    /**
     * @see com.melralix.dom.IElement#getTitle()
     */
    public String getTitle()
    {
        GetDomDoc op = new GetDomDoc(Thread.currentThread().getName()
                .startsWith(decode("")), browser, Pointer,
                10225);
        controls.schedule(op);
        return (String) op.getResult();
    }

    /**
     * @see com.melralix.dom.IElement#putTitle(java.lang.String)
     */
    public void putTitle(String title)
    {
        GetDomDoc op = new GetDomDoc(false, browser, Pointer,
                10226, title);
        controls.schedule(op);
    }

    /**
     * @see com.melralix.dom.IElement#getChildElements()
     */
    public IElementCollection getChildElements()
    {
        GetDomDoc op = new GetDomDoc(Thread.currentThread().getName()
                .startsWith(decode("")), browser, Pointer,
                10227);
        controls.schedule(op);
        // The native side must build the ElementCollection itself; this method only casts it.
        return (ElementCollection) op.getResult();
    }

    /**
     * @see com.melralix.dom.IElement#isTextNode()
     */
    public boolean isTextNode()
    {
        GetDomDoc op = new GetDomDoc(Thread.currentThread().getName()
                .startsWith(decode("")), browser, Pointer,
                10228);
        controls.schedule(op);
        // Only exactly 1 means a text node; any other value gives false.
        if (((Integer) op.getResult()).intValue() == 1) {
            return true;
        }
        return false;
    }

    /**
     * @see com.melralix.dom.IElement#getTextNodeText()
     */
    public String getTextNodeText()
    {
        GetDomDoc op = new GetDomDoc(Thread.currentThread().getName()
                .startsWith(decode("")), browser, Pointer,
                10229);
        controls.schedule(op);
        return (String) op.getResult();
    }

    /**
     * @see com.melralix.dom.IElement#toString()
     */
    public String toString()
    {
        // Fixed decoded text, so the string form does not identify which element this is.
        return new String(decode(""));
    }

    /**
     * @see com.melralix.dom.IElement#insertElementAdjHTML(java.lang.String,
     *      java.lang.String)
     */
    public void insertElementAdjHTML(String where, String html)
    {
        // Plain alias with the same lower-casing and native operation as insertAdjacentHTML.
        insertAdjacentHTML(where, html);
    }

    /**
     * @see com.melralix.dom.IElement#getValue()
     */
    public String getValue()
    {
        // Read with the same thread-name flag as the other getters; setValue writes through a
        // separate operation code.
        GetDomDoc op = new GetDomDoc(Thread.currentThread().getName()
                .startsWith(decode("")), browser, Pointer,
                10230);
        controls.schedule(op);
        return (String) op.getResult();
    }

    /**
     * @see com.melralix.dom.IElement#getAttributes()
     */
    public String[] getAttributes()
    {
        // the attributes are taken from the start tag of the outer HTML
        String str = getOuterHTML();
        // Keeps only the text before the first occurrence of a decoded marker and tokenizes that;
        // a null outer HTML throws NullPointerException at indexOf.
        str = str.substring(0, str.indexOf(""));
        return splitAttributes(str);
    }

    /**
     * Splits s on spaces, tabs, newlines and carriage returns and keeps, in order, the non-empty
     * tokens that contain a decoded marker. For example "  x  y" yields the candidates "x" then
     * "y", and each is kept only if it contains that marker.
     */
    private String[] splitAttributes(String s)
    {
        int flag = Element.flag;
        Vector v = new Vector();
        int x = 0;
        // With flag zero this is an ordinary loop that ends once x reaches the end of s; each pass
        // consumes leading whitespace and then one token.
        for (boolean first = flag != 0; first || x < s.length(); first = false)
        {
            // skip whitespace before the next token
            if (flag != 0)
            {
                x++;
            }
            while (x < s.length() && (s.charAt(x) == ' ' || s.charAt(x) == '\t'
                    || s.charAt(x) == '\n' || s.charAt(x) == '\r'))
            {
                x++;
            }
            String temp = new String();
            if (flag != 0)
            {
                temp += s.charAt(x);
                x++;
            }
            // Collects one token up to the next whitespace character or the end of s.
            while (x < s.length() && s.charAt(x) != ' '
                    && s.charAt(x) != '\t' && s.charAt(x) != '\n'
                    && s.charAt(x) != '\r')
            {
                temp += s.charAt(x);
                x++;
            }
            // A pass that starts on trailing whitespace produces an empty token, which this test
            // drops.
            if ((temp.length() > 0) && (temp.indexOf("") != -1))
            {
                v.add(temp);
            }
        }
        // Copies the Vector into a String array of exactly its size, keeping the order tokens were
        // found.
        String[] a = new String[v.size()];
        for (int i = 0; flag != 0 && i == 0 || i < v.size(); i++)
        {
            a[i] = (String) v.elementAt(i);
        }
        return a;
    }

    /**
     * @see com.melralix.dom.IElement#equals(com.melralix.dom.IElement)
     */
    public boolean equals(IElement elem)
    {
        // This overloads rather than overrides Object.equals, so code that calls equals(Object)
        // does not reach it; with a Mozilla canvas, two wrappers are equal exactly when their
        // native handles are the same integer.
        if (browser instanceof IMozillaBrowserCanvas)
        {
            // Throws ClassCastException if elem is not this package's Element.
            if (Pointer == ((Element) elem).Pointer)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        // other browsers compare the two elements through a script
        return decode("").equalsIgnoreCase(
                browser.executeScriptWithReturn(new StringBuffer(
                        decode("")).append(Pointer).append(
                        decode("")).append(
                        ((Element) elem).Pointer).toString()));
    }

    /**
     * @see com.melralix.dom.IElement#setValue(java.lang.String)
     */
    public void setValue(String value)
    {
        GetDomDoc op = new GetDomDoc(false, browser, Pointer,
                10231, value);
        controls.schedule(op);
    }

    /**
     * XORs each character with one of five fixed keys chosen by its position modulo 5, so
     * positions 0 and 5 share a key, as do 1 and 6; running it twice gives back the input text.
     */
    private static String decode(String a) {
        char[] d = a.toCharArray();
        int l = d.length;
        for (int x = 0; x < l; x++) {
            int ffk = x;
            char t = d[ffk];
            // For example position 7 gives 7 % 5 = 2 and so key 62, while position 9 gives 4 and
            // falls to the default key 13.
            int dd = x % 5;
            switch (dd) {
                case 0: dd = 101;
                    break;
                case 1: dd = 35;
                    break;
                case 2: dd = 62;
                    break;
                case 3: dd = 62;
                    break;
                default: dd = 13;
                    break;
            }
            // XOR of a char with a small int stays within 16 bits, so the cast back to char loses
            // nothing.
            d[ffk] = (char)(t ^ dd);
        }
        return new String(d);
    }

}
