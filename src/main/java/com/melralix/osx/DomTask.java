package com.melralix.osx;

class DomTask extends j {
    public DomTask(NativeBrowserCanvas c, boolean waitForEvent) {
        super(c, waitForEvent);
    }

    public Object getResult() {
        return GetDomDoc.wrap(a, 10000, super.getResult());
    }

    public boolean task() {
        if (a.b() != 0) {
            if (inEventQueue) {
                // already on the event queue: call the native method directly
                NativeMozillaLibrary.getDomMethod(a, 10000, result);
                if (!NativeMozillaLibrary.g) return false;
            }
            a.sendMessage(10000, result);
            return false;
        }

        setResult(null);
        return false;
    }
}
