/*
 * Holds a fixed array of Element wrappers and answers index and length queries straight from it.
 * tags builds a new collection by asking each element for its tag name through the native queue.
 */
package com.melralix.dom.osx;

import com.melralix.dom.IElement;
import com.melralix.dom.IElementCollection;

import java.util.Vector;

/**
 * An IElementCollection implementation. Maintains an array of Elements.
 * Queries for single elements just pull from that array.
 */
public final class ElementCollection implements IElementCollection
{
    // the wrapped elements
    Element[] elements;

    /**
     * Wraps the given elements.
     */
    public ElementCollection(Element[] list)
    {
        // Keeps the caller's array itself, so later changes to that array show through here; a
        // null list makes length and item throw NullPointerException.
        this.elements = list;
    }

    /**
     * @see com.melralix.dom.IElementCollection#item(int)
     */
    public IElement item(int i)
    {
        // An index outside 0 to length()-1 throws ArrayIndexOutOfBoundsException.
        return elements[i];
    }

    /**
     * @see com.melralix.dom.IElementCollection#length()
     */
    public int length()
    {
        return elements.length;
    }

    /**
     * @see com.melralix.dom.IElementCollection#tags(java.lang.String)
     */
    public IElementCollection tags(String tag)
    {
        int flag = Element.flag;
        Vector v = new Vector();
        for (int i = 0; flag != 0 && i == 0 || i < length(); i++)
        {
            // Each getTagName call schedules a native operation, so filtering n elements costs n
            // round trips.
            String tagName = elements[i].getTagName();
            // Matching is exact and case-sensitive, since compareTo returns 0 only for equal
            // strings, so "DIV" does not match "div".
            if (tagName != null && tagName.compareTo(tag) == 0)
            {
                v.add(elements[i]);
            }
        }
        // The result array is sized to the matches, so no match gives an empty collection rather
        // than null.
        Element[] a = new Element[v.size()];
        for (int i = 0; flag != 0 && i == 0 || i < v.size(); i++)
        {
            a[i] = (Element) v.elementAt(i);
        }
        return new ElementCollection(a);
    }

    /**
     * @see com.melralix.dom.IElementCollection#toString()
     */
    public String toString()
    {
        // Fixed decoded text, independent of the elements held.
        return new String(decode(""));
    }

    /**
     * Same position-keyed XOR as in Element but with its own five keys; position 3 uses 68.
     */
    private static String decode(String a) {
        char[] d = a.toCharArray();
        int l = d.length;
        for (int x = 0; x < l; x++) {
            int ffk = x;
            char t = d[ffk];
            int dd = x % 5;
            switch (dd) {
                case 0: dd = 93;
                    break;
                case 1: dd = 104;
                    break;
                case 2: dd = 4;
                    break;
                case 3: dd = 68;
                    break;
                default: dd = 30;
                    break;
            }
            d[ffk] = (char)(t ^ dd);
        }
        return new String(d);
    }

}
