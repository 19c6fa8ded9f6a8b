/*
 * The Linux implementation of a DOM element, which holds only a handle and sends every DOM
 * operation to the browser as a GetDomDoc request on the shared ControlQueue. Getters schedule the
 * request, then read its result cast to the type the operation returns, while setters only
 * schedule. Range builds on the same handles, and contains, equals and Range read another
 * Element's handle directly, so every IElement passed in must be this class. A few members answer
 * locally without any request.
 */
package com.melralix.dom.linux;

import java.util.StringTokenizer;
import java.util.Vector;

import com.melralix.dom.IElement;
import com.melralix.dom.IElementCollection;
import com.melralix.linux.ControlQueue;
import com.melralix.linux.GetDomDoc;
import com.melralix.linux.MozillaBrowserCanvas;

public final class Element implements IElement {
	public static int a;

	/**
	 * The handle every request for this element carries. It is package-private so Range can pass
	 * it in its own requests.
	 */
	int Pointer;

	protected ControlQueue controls;

	protected MozillaBrowserCanvas browser;

	public Element(int Pointer, MozillaBrowserCanvas browser,
			ControlQueue controls) {
		this.Pointer = Pointer;
		this.controls = controls;
		this.browser = browser;
	}

	/**
	 * Every request takes the browser, this handle and an operation number, plus any arguments.
	 * The result read back must match the cast, here a String, or a ClassCastException follows.
	 */
	public String getTagName() {
		GetDomDoc getTagName = new GetDomDoc(browser, Pointer, 46);

		controls.schedule(getTagName);

		return (String) getTagName.getResult();
	}

	public String getClassName() {
		GetDomDoc getClassName = new GetDomDoc(browser, Pointer, 48);

		controls.schedule(getClassName);

		return (String) getClassName.getResult();
	}

	public void putClassName(String className) {
		GetDomDoc putClassName = new GetDomDoc(browser, Pointer, 49, className);

		controls.schedule(putClassName);
	}

	public void click() {
		GetDomDoc click = new GetDomDoc(browser, Pointer, 58);

		controls.schedule(click);
	}

	public boolean contains(IElement value) {
		// The argument is cast to Element for its handle, so an IElement of another class throws
		// ClassCastException.
		GetDomDoc contains = new GetDomDoc(browser, Pointer, 59,
				((Element) value).Pointer);

		controls.schedule(contains);

		// Only a result of exactly 1 counts as true here, as in isTextNode and equals.
		return ((Integer) contains.getResult()).intValue() == 1;
	}

	public IElementCollection filters() {
		return null;
	}

	public String getAttribute(String attrName, long attrFlags) {
		GetDomDoc getAttribute = new GetDomDoc(browser, Pointer, 52, attrName);

		controls.schedule(getAttribute);

		return (String) getAttribute.getResult();
	}

	public String getId() {
		GetDomDoc getId = new GetDomDoc(browser, Pointer, 50);

		controls.schedule(getId);

		return (String) getId.getResult();
	}

	public void putId(String id) {
		GetDomDoc putId = new GetDomDoc(browser, Pointer, 51, id);

		controls.schedule(putId);
	}

	public String getInnerHTML() {
		GetDomDoc getInnerHTML = new GetDomDoc(browser, Pointer, 47);

		controls.schedule(getInnerHTML);

		return (String) getInnerHTML.getResult();
	}

	public void putInnerHTML(String html) {
		GetDomDoc putInnerHTML = new GetDomDoc(browser, Pointer, 53, html);

		controls.schedule(putInnerHTML);
	}

	public String getInnerText() {
		return getInnerHTML();
	}

	public void putInnerText(String innerText) {
	}

	public void insertAdjacentHTML(String where, String html) {
		// where is lower-cased before sending, so BeforeEnd and beforeend send the same text, and
		// a null where throws NullPointerException here.
		GetDomDoc insertAdjacentHTML = new GetDomDoc(browser, Pointer, 54,
				where.toLowerCase(), html);

		controls.schedule(insertAdjacentHTML);
	}

	public void insertAdjacentText(String where, String text) {
	}

	public void insertElementAdjHTML(String where, String html) {
		insertAdjacentHTML(where, html);
	}

	public boolean isTextEdit() {
		return false;
	}

	public String getLang() {
		GetDomDoc getLang = new GetDomDoc(browser, Pointer, 71);

		controls.schedule(getLang);

		return (String) getLang.getResult();
	}

	public void putLang(String lang) {
		GetDomDoc putLang = new GetDomDoc(browser, Pointer, 72, lang);

		controls.schedule(putLang);
	}

	public String getLanguage() {
		return "";
	}

	public void putLanguage(String language) {
	}

	public long getOffsetHeight() {
		GetDomDoc getOffsetHeight = new GetDomDoc(browser, Pointer, 68);

		controls.schedule(getOffsetHeight);

		// The offset getters receive an Integer, which is widened to the declared long.
		return ((Integer) getOffsetHeight.getResult()).intValue();
	}

	public long getOffsetLeft() {
		GetDomDoc getOffsetLeft = new GetDomDoc(browser, Pointer, 66);

		controls.schedule(getOffsetLeft);

		return ((Integer) getOffsetLeft.getResult()).intValue();
	}

	public IElement getOffsetParent() {
		GetDomDoc getOffsetParent = new GetDomDoc(browser, Pointer, 70);

		controls.schedule(getOffsetParent);

		// The result is cast to IElement, so a null result is returned as null.
		return (IElement) getOffsetParent.getResult();
	}

	public long getOffsetTop() {
		GetDomDoc getOffsetTop = new GetDomDoc(browser, Pointer, 65);

		controls.schedule(getOffsetTop);

		return ((Integer) getOffsetTop.getResult()).intValue();
	}

	public long getOffsetWidth() {
		GetDomDoc getOffsetWidth = new GetDomDoc(browser, Pointer, 67);

		controls.schedule(getOffsetWidth);

		return ((Integer) getOffsetWidth.getResult()).intValue();
	}

	public String getOuterHTML() {
		GetDomDoc getOuterHTML = new GetDomDoc(browser, Pointer, 61);

		controls.schedule(getOuterHTML);

		return (String) getOuterHTML.getResult();
	}

	public void putOuterHTML(String html) {
		GetDomDoc putOuterHTML = new GetDomDoc(browser, Pointer, 62, html);

		controls.schedule(putOuterHTML);
	}

	public String getOuterText() {
		return "";
	}

	public void putOuterText(String outerText) {
	}

	public IElement getParentElement() {
		GetDomDoc getParentElement = new GetDomDoc(browser, Pointer, 60);

		controls.schedule(getParentElement);

		return (IElement) getParentElement.getResult();
	}

	public IElement getParentTextEdit() {
		return null;
	}

	public boolean removeAttribute(String attrName, long attrFlags) {
		GetDomDoc removeAttribute = new GetDomDoc(browser, Pointer, 64,
				attrName);

		controls.schedule(removeAttribute);

		// Unlike contains, any nonzero result counts as success: a result of 2 gives true here but
		// false from contains.
		return ((Integer) removeAttribute.getResult()).intValue() != 0;
	}

	public void scrollIntoView(boolean alignToTop) {
		GetDomDoc scrollIntoView = new GetDomDoc(browser, Pointer, 55,
				alignToTop);

		controls.schedule(scrollIntoView);
	}

	public void setAttribute(String name, Object value, long flags) {
		// The value is sent as String.valueOf text, so Integer 5 becomes 5 and a null value
		// becomes the text null.
		GetDomDoc setAttribute = new GetDomDoc(browser, Pointer, 63, name,
				String.valueOf(value));

		controls.schedule(setAttribute);
	}

	public long getSourceIndex() {
		GetDomDoc getSourceIndex = new GetDomDoc(browser, Pointer, 69);

		controls.schedule(getSourceIndex);

		return ((Integer) getSourceIndex.getResult()).intValue();
	}

	public String getTitle() {
		GetDomDoc getTitle = new GetDomDoc(browser, Pointer, 56);

		controls.schedule(getTitle);

		return (String) getTitle.getResult();
	}

	public void putTitle(String title) {
		GetDomDoc putTitle = new GetDomDoc(browser, Pointer, 57, title);

		controls.schedule(putTitle);
	}

	public IElementCollection getChildElements() {
		GetDomDoc getChildElements = new GetDomDoc(browser, Pointer, 73);

		controls.schedule(getChildElements);

		// The request must return an Element array, which becomes the collection's backing array
		// as it is.
		Element[] list = (Element[]) getChildElements.getResult();

		return new ElementCollection(list);
	}

	public boolean isTextNode() {
		GetDomDoc isTextNode = new GetDomDoc(browser, Pointer, 74);

		controls.schedule(isTextNode);

		return ((Integer) isTextNode.getResult()).intValue() == 1;
	}

	public String getTextNodeText() {
		GetDomDoc getTextNodeText = new GetDomDoc(browser, Pointer, 75);

		controls.schedule(getTextNodeText);

		return (String) getTextNodeText.getResult();
	}

	public String getValue() {
		GetDomDoc getValue = new GetDomDoc(browser, Pointer, 76);

		controls.schedule(getValue);

		return (String) getValue.getResult();
	}

	public void setValue(String value) {
		GetDomDoc setValue = new GetDomDoc(browser, Pointer, 77, value);

		controls.schedule(setValue);
	}

	public String[] getAttributes() {
		// the attributes are the name=value words of the start tag
		String start = getOuterHTML();
		// Keeps the text before the first '>'. With no '>', Math.max turns -1 into 0 and the
		// result is empty. For <img src="a.png" alt=x> the start is <img src="a.png" alt=x, and
		// the words kept are src="a.png" and alt=x.
		start = start.substring(0, Math.max(start.indexOf('>'), 0));

		Vector v = new Vector();
		// StringTokenizer splits on whitespace, and the tag name is dropped because it has no '='.
		StringTokenizer words = new StringTokenizer(start);
		while (words.hasMoreTokens()) {
			String word = words.nextToken();
			if (word.indexOf('=') != -1)
				v.add(word);
		}

		return (String[]) v.toArray(new String[v.size()]);
	}

	public boolean equals(IElement elem) {
		// Overloads Object.equals. Like contains, it needs an Element argument and counts only a
		// result of 1 as equal.
		GetDomDoc equals = new GetDomDoc(browser, Pointer, 78,
				((Element) elem).Pointer);

		controls.schedule(equals);

		return ((Integer) equals.getResult()).intValue() == 1;
	}
}
