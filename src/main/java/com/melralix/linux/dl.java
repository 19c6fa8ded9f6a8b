package com.melralix.linux;

import com.melralix.dom.IElement;
import com.melralix.event.DOMEvent;

/** Hands a change of a form element on to a browser's listeners. */
class dl extends dh {
    public static final int CHECKBOX_CHECKED = 0;
    public static final int CHECKBOX_UNCHECKED = 1;
    public static final int RADIO_SELECTED = 2;
    public static final int INPUT_TEXT_CHANGED = 3;
    public static final int BUTTON_CLICKED = 4;

    protected int eventType;
    protected IElement element;

    public dl(MozillaBrowserCanvas browser, int eventType, IElement element) {
        super(browser);
        this.eventType = eventType;
        this.element = element;
    }

    public void propogate() {
        DOMEvent event = new DOMEvent(a, element);
        switch (eventType) {
        case CHECKBOX_CHECKED:
            a.propagateCheckBoxChecked(event);
            break;
        case CHECKBOX_UNCHECKED:
            a.propagateCheckBoxUnchecked(event);
            break;
        case RADIO_SELECTED:
            a.propagateRadioSelected(event);
            break;
        case INPUT_TEXT_CHANGED:
            a.propagateInputTextChanged(event);
            break;
        case BUTTON_CLICKED:
            a.propagateButtonClicked(event);
            break;
        }
    }
}
