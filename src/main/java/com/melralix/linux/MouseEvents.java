/*
 * Carries a DOM mouse event from the native browser to the canvas's listeners. The constructors
 * store the event type, modifiers, screen coordinates and, optionally, the target element.
 * propogate converts the coordinates to canvas-relative ones and builds a MouseEvent with the ID
 * and click count that match the type. It then hands the event to the matching browser propagator.
 */
package com.melralix.linux;

import com.melralix.dom.IElement;
import com.melralix.event.MouseEvent;

import java.awt.Point;

/** Task used for propogating mouse events */
public class MouseEvents extends BrowserCallback {

    /**
     * Type codes handled in propogate. Any other value falls to the default branch, which prints a
     * message and propagates nothing.
     */
    public final static int DOMCLICK = 1;
    public final static int DOMDBLCLICK = 2;
    public final static int DOMMOUSEDOWN = 3;
    public final static int DOMMOUSEUP= 4;
    public final static int DOMMOUSEMOVE = 7;
    
    /**
     * The element the event hit. It stays null when the five-argument constructor is used, and
     * move events never receive it.
     */
    protected IElement targetElm;
    protected int eventType;
    protected int x;
    protected int y;
    protected int modifiers;

    public MouseEvents(MozillaBrowserCanvas browser, 
                       int eventType,
                       int modifiers,
                       int x,
                       int y) {
        super(browser);
        this.eventType = eventType;
        this.x = x;
        this.y = y;
        this.modifiers = modifiers;
    }
    
    public MouseEvents(MozillaBrowserCanvas browser, 
                       int eventType,
                       int modifiers,
                       int x,
                       int y,
                       IElement targetElm) {
        super(browser);
        this.eventType = eventType;
        this.x = x;
        this.y = y;
        this.modifiers = modifiers;
        this.targetElm = targetElm;
    }
    
    public void propogate() {
        // Convert screen coordinates to coordinates relative to the canvas
        if (browser.isShowing()) {
            Point p = browser.getLocationOnScreen();
            x = (int)(x-p.getX())+1;
            y = (int)(y-p.getY())+1;
        }
        switch(eventType) {
            case DOMCLICK: {
                MouseEvent event = new MouseEvent
                    (browser,
                     MouseEvent.MOUSE_CLICKED,
                     modifiers,
                     x, y, 1);
                event.setTargetElement(targetElm);
                browser.domClickPropogator(event);
                break;
            }
            // A double click uses the same MOUSE_CLICKED ID as a single click. The click count of
            // 2 and the propagator called are what differ.
            case DOMDBLCLICK: {
                MouseEvent event = new MouseEvent
                    (browser,
                     MouseEvent.MOUSE_CLICKED,
                     modifiers,
                     x, y, 2);
                 event.setTargetElement(targetElm);
                browser.domDblClickPropogator(event);
                break;
            }
            // Press and release keep a click count of 1 and differ only in event ID and
            // propagator.
            case DOMMOUSEDOWN: {
                MouseEvent event = new MouseEvent
                    (browser,
                     MouseEvent.MOUSE_PRESSED,
                     modifiers,
                     x, y, 1);
                 event.setTargetElement(targetElm);
                browser.domMouseDownPropogator(event);
                break;
            }
            case DOMMOUSEUP: {
                MouseEvent event = new MouseEvent
                    (browser,
                     MouseEvent.MOUSE_RELEASED,
                     modifiers,
                     x, y, 1); 
                 event.setTargetElement(targetElm);
                browser.domMouseUpPropogator(event);
                break;
            }
            // Move events are built without calling setTargetElement, so no target is attached.
            case DOMMOUSEMOVE: {
                browser.domMouseMovePropogator
                    (new MouseEvent
                        (browser,
                         MouseEvent.MOUSE_MOVED,
                         modifiers,
                         x, y, 1));
                break;
            }
            default:
                System.out.println(decrypt(""));
        }
    }

    static private String decrypt(String s) {
    char[] ch = s.toCharArray(); for(int i=0; i<ch.length; i++) { ch[i]=(char)(ch[i]^(i%5==0?63:i%5==1?8:i%5==2?98:i%5==3?110:127)); } return new String(ch);
}

}
