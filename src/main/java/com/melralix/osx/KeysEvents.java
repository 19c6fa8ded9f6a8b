/*
 * Carries one DOM key event from the native side and, when propagated, builds a KeyEvent for the
 * browser's matching handler. The codes 7, 8 and 9 map to key-press, key-up and key-down; any
 * other event type is dropped without effect.
 */
package com.melralix.osx;

import com.melralix.event.KeyEvent;

public class KeysEvents extends BrowserCallback {

    public static final int DOMKEYPRESS = 7;

    public static final int DOMKEYUP = 8;
    
    public static final int DOMKEYDOWN = 9;

    protected int eventType;
    
    protected int modifiers;
    
    protected int keyCode;
    
    protected char keyChar;
    
    public KeysEvents(NativeBrowserCanvas canvas, int eventType, int modifiers, int keyCode, char keyChar) {
        super(canvas);
        
        this.eventType = eventType;
        
        this.modifiers = modifiers;
        
        this.keyCode = keyCode;
        
        this.keyChar = keyChar;
    }
    
    public void propogate() {
        switch (this.eventType) {
		    case KeysEvents.DOMKEYPRESS: 
		        // A typed event carries only the character, so its key code is passed as 0, while
		        // the up and down cases pass the stored key code.
		        this.browser.propagateKeyPress(new KeyEvent(this.browser, KeyEvent.KEY_TYPED, this.modifiers, 0, this.keyChar));
		        break;
		    
		    case KeysEvents.DOMKEYUP: 
		        this.browser.propagateKeyUp(new KeyEvent(this.browser, KeyEvent.KEY_RELEASED, this.modifiers, this.keyCode, this.keyChar));
		        break;
		    
		    case KeysEvents.DOMKEYDOWN: 
		        this.browser.propagateKeyDown(new KeyEvent(this.browser, KeyEvent.KEY_PRESSED, this.modifiers, this.keyCode, this.keyChar));
		        break;
	    }
    }
}
