/*
 * The Linux implementation of a DOM range, which like Element holds only a handle and sends each
 * operation to the browser as a GetDomDoc request on the ControlQueue. Setters pass the node's
 * Element handle, plus an offset for setStart and setEnd. Getters read the request's result and
 * cast it to String, Integer or IElement.
 */
package com.melralix.dom.linux;

import com.melralix.dom.IElement;
import com.melralix.dom.IRange;
import com.melralix.linux.ControlQueue;
import com.melralix.linux.GetDomDoc;
import com.melralix.linux.MozillaBrowserCanvas;

public final class Range implements IRange {
	/**
	 * Private, so only this class sends it.
	 */
	private int Pointer;

	protected ControlQueue controls;

	protected MozillaBrowserCanvas browser;

	public Range(int Pointer, MozillaBrowserCanvas browser,
			ControlQueue controls) {
		this.Pointer = Pointer;
		this.controls = controls;
		this.browser = browser;
	}

	public void setStart(IElement node, int offset) {
		// The node is cast to Element to read its package-private handle, so any other IElement
		// class throws ClassCastException here and in every method that takes a node.
		GetDomDoc setStart = new GetDomDoc(browser, Pointer, 86,
				((Element) node).Pointer, offset);

		controls.schedule(setStart);
	}

	public void setStartBefore(IElement node) {
		GetDomDoc setStartBefore = new GetDomDoc(browser, Pointer, 88,
				((Element) node).Pointer);

		controls.schedule(setStartBefore);
	}

	public void setStartAfter(IElement node) {
		GetDomDoc setStartAfter = new GetDomDoc(browser, Pointer, 89,
				((Element) node).Pointer);

		controls.schedule(setStartAfter);
	}

	public void setEnd(IElement node, int offset) {
		GetDomDoc setEnd = new GetDomDoc(browser, Pointer, 90,
				((Element) node).Pointer, offset);

		controls.schedule(setEnd);
	}

	public void setEndBefore(IElement node) {
		GetDomDoc setEndBefore = new GetDomDoc(browser, Pointer, 91,
				((Element) node).Pointer);

		controls.schedule(setEndBefore);
	}

	public void setEndAfter(IElement node) {
		GetDomDoc setEndAfter = new GetDomDoc(browser, Pointer, 87,
				((Element) node).Pointer);

		controls.schedule(setEndAfter);
	}

	public void collapse(boolean collapseStart) {
		GetDomDoc collapse = new GetDomDoc(browser, Pointer, 92, collapseStart);

		controls.schedule(collapse);
	}

	public void deleteContents() {
		GetDomDoc deleteContents = new GetDomDoc(browser, Pointer, 85);

		controls.schedule(deleteContents);
	}

	public void surroundContents(IElement node) {
		GetDomDoc surroundContents = new GetDomDoc(browser, Pointer, 84,
				((Element) node).Pointer);

		controls.schedule(surroundContents);
	}

	/**
	 * toString is a request too, so printing a Range or joining it into a string schedules a
	 * request and reads its result.
	 */
	public String toString() {
		GetDomDoc toString = new GetDomDoc(browser, Pointer, 79);

		controls.schedule(toString);

		return (String) toString.getResult();
	}

	public IElement getStartContainer() {
		GetDomDoc getStartContainer = new GetDomDoc(browser, Pointer, 83);

		controls.schedule(getStartContainer);

		// The container getters return the result cast to IElement, so a null result stays null.
		return (IElement) getStartContainer.getResult();
	}

	public IElement getEndContainer() {
		GetDomDoc getEndContainer = new GetDomDoc(browser, Pointer, 81);

		controls.schedule(getEndContainer);

		return (IElement) getEndContainer.getResult();
	}

	public int getStartOffset() {
		GetDomDoc getStartOffset = new GetDomDoc(browser, Pointer, 82);

		controls.schedule(getStartOffset);

		// The offset arrives as an Integer, and a result of another type throws
		// ClassCastException.
		return ((Integer) getStartOffset.getResult()).intValue();
	}

	public int getEndOffset() {
		GetDomDoc getEndOffset = new GetDomDoc(browser, Pointer, 80);

		controls.schedule(getEndOffset);

		return ((Integer) getEndOffset.getResult()).intValue();
	}

	public IElement getCommonAncestorContainer() {
		GetDomDoc getCommonAncestorContainer = new GetDomDoc(browser, Pointer,
				93);

		controls.schedule(getCommonAncestorContainer);

		return (IElement) getCommonAncestorContainer.getResult();
	}
}
