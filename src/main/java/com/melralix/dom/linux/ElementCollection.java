/*
 * Wraps an array of Linux elements as it is given. item and length read the array directly, so an
 * index outside 0 to length minus one throws ArrayIndexOutOfBoundsException.
 */
package com.melralix.dom.linux;

import java.util.Vector;

import com.melralix.dom.IElement;
import com.melralix.dom.IElementCollection;

public final class ElementCollection implements IElementCollection {
	Element[] elements;

	public ElementCollection(Element[] list) {
		this.elements = list;
	}

	public IElement item(int i) {
		return elements[i];
	}

	public int length() {
		return elements.length;
	}

	/**
	 * Asks each element for its tag name, one request apiece, and keeps case-insensitive matches,
	 * skipping null names. tags(DIV) keeps div elements, and no match gives a zero-length
	 * collection.
	 */
	public IElementCollection tags(String tag) {
		Vector v = new Vector();
		for (int i = 0; i < length(); i++) {
			String tagName = elements[i].getTagName();
			if (tagName != null && tagName.equalsIgnoreCase(tag))
				v.add(elements[i]);
		}

		return new ElementCollection((Element[]) v.toArray(new Element[v
				.size()]));
	}
}
