package com.melralix.osx;

/**
 * Makes the DOM call that the id names on the node, range or document at pointer. The
 * native side gets {pointer, the call's values..., result} and sets the result.
 */
public class GetDomDoc extends j {
    Object[] args;
    int id;

    public GetDomDoc(boolean inEventQueue, NativeBrowserCanvas browser, int pointer, int id) {
        this(inEventQueue, browser, id, new Object[] {new Integer(pointer), null});
    }

    public GetDomDoc(boolean inEventQueue, NativeBrowserCanvas browser, int pointer, int id, String s1) {
        this(inEventQueue, browser, id, new Object[] {new Integer(pointer), s1, null});
    }

    public GetDomDoc(boolean inEventQueue, NativeBrowserCanvas browser, int pointer, int id, String s1, String s2) {
        this(inEventQueue, browser, id, new Object[] {new Integer(pointer), s1, s2, null});
    }

    public GetDomDoc(boolean inEventQueue, NativeBrowserCanvas browser, int pointer, int id, int i1) {
        this(inEventQueue, browser, id, new Object[] {new Integer(pointer), new Integer(i1), null});
    }

    public GetDomDoc(boolean inEventQueue, NativeBrowserCanvas browser, int pointer, int id, int i1, int i2) {
        this(inEventQueue, browser, id, new Object[] {new Integer(pointer), new Integer(i1), new Integer(i2), null});
    }

    public GetDomDoc(boolean inEventQueue, NativeBrowserCanvas browser, int pointer, int id, boolean bool) {
        this(inEventQueue, browser, id, new Object[] {new Integer(pointer), new Integer(bool ? 1 : 0), null});
    }

    public GetDomDoc(boolean inEventQueue, NativeBrowserCanvas browser, int pointer, int id, long x, long y) {
        this(inEventQueue, browser, id, new Object[] {new Integer(pointer), new Long(x), new Long(y), null});
    }

    private GetDomDoc(boolean inEventQueue, NativeBrowserCanvas browser, int id, Object[] args) {
        super(browser, inEventQueue);
        this.id = id;
        this.args = args;
        args[args.length - 1] = result;
    }

    public boolean task() {
        if (a.b() != 0) {
            if (inEventQueue) {
                // already on the event queue: call the native method directly
                NativeMozillaLibrary.getDomMethod(a, id, args);
                if (!NativeMozillaLibrary.g) return false;
            }
            a.sendMessage(id, args);
            return false;
        }

        setResult(null);
        return false;
    }
}
