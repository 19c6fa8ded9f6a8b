/*
 * Maps a numeric form event type to one of five browser propagate methods, wrapping the changed
 * element in a DOMEvent.
 */
package com.melralix.linux;

import com.melralix.dom.IElement;
import com.melralix.event.DOMEvent;

/** Hands a change of a form element on to a browser's listeners. */
class OnFormElementChange extends BrowserCallback {
    /**
     * These values, 0 to 4, are the only event types that propogate acts on.
     */
    public static final int CHECKBOX_CHECKED = 0;
    public static final int CHECKBOX_UNCHECKED = 1;
    public static final int RADIO_SELECTED = 2;
    public static final int INPUT_TEXT_CHANGED = 3;
    public static final int BUTTON_CLICKED = 4;

    protected int eventType;
    protected IElement element;

    public OnFormElementChange(MozillaBrowserCanvas browser, int eventType, IElement element) {
        super(browser);
        this.eventType = eventType;
        this.element = element;
    }

    public void propogate() {
        DOMEvent event = new DOMEvent(browser, element);
        // For example, eventType 2 (RADIO_SELECTED) calls propagateRadioSelected; any value
        // outside 0 to 4 matches no case, so the event is built but never sent.
        switch (eventType) {
        case CHECKBOX_CHECKED:
            browser.propagateCheckBoxChecked(event);
            break;
        case CHECKBOX_UNCHECKED:
            browser.propagateCheckBoxUnchecked(event);
            break;
        case RADIO_SELECTED:
            browser.propagateRadioSelected(event);
            break;
        case INPUT_TEXT_CHANGED:
            browser.propagateInputTextChanged(event);
            break;
        case BUTTON_CLICKED:
            browser.propagateButtonClicked(event);
            break;
        }
    }
}
