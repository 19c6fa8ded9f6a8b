/*
 * Carries a DOM keyboard event from the native browser. The constructor records the event type and
 * key data, and propogate builds a KeyEvent and hands it to the browser's matching key propagator.
 */
package com.melralix.linux;

import com.melralix.event.KeyEvent;

public class KeysEvents extends BrowserCallback {
    
    /**
     * Type codes that select the propagator in propogate. A value outside these three reaches no
     * case, so nothing is propagated.
     */
    public static final int DOMKEYPRESS = 7;
    public static final int DOMKEYUP = 8;
    public static final int DOMKEYDOWN = 9;
    
    protected int eventType;
    protected int modifiers;
    protected int keyCode;
    protected char keyChar;

    /**
     * Propogates keyboard events to the mozilla instance.
     */
    public KeysEvents(MozillaBrowserCanvas browser, int eventType, int modifiers,
                      int keyCode, char keyChar) {
        super(browser);
        // Raw code 13 is stored as KeyEvent.VK_ENTER before any event is built.
        if(keyCode == 13) {
            keyCode = KeyEvent.VK_ENTER;
        }
        this.eventType = eventType;
        this.modifiers = modifiers;
        this.keyCode = keyCode;
        this.keyChar = keyChar;
    }
    
    public void propogate () {
        switch(eventType) {
        case DOMKEYPRESS:
            browser.domKeyPressPropogator
                (new KeyEvent(browser,
                              KeyEvent.KEY_PRESSED, 
                              modifiers,
                              keyCode,
                              keyChar));
            break;
        case DOMKEYUP:
            browser.domKeyUpPropogator
                (new KeyEvent(browser,
                              KeyEvent.KEY_RELEASED, 
                              modifiers,
                              keyCode,
                              keyChar));
            break;
        // Key-down events also use the KEY_PRESSED ID, the same as key-press. Listeners can tell
        // them apart only by which propagator delivers them.
        case DOMKEYDOWN:
            browser.domKeyDownPropogator
                (new KeyEvent(browser,
                              KeyEvent.KEY_PRESSED, 
                              modifiers,
                              keyCode,
                              keyChar));
            break;
        }
    }
}
