package com.melralix.osx;

class StringMethodTask extends j {
    Object[] args = new Object[2];

    public StringMethodTask(NativeBrowserCanvas c, boolean waitForEvent, String param0) {
        super(c, waitForEvent);
        args[0] = param0;
        args[1] = result;
    }

    public boolean task() {
        if (a.b() != 0) {
            if (inEventQueue) {
                // already on the event queue: call the native method directly
                NativeMozillaLibrary.getReturnMethod(a, 1060, args);
                if (!NativeMozillaLibrary.g) return false;
            }
            a.sendMessage(1060, args);
            return false;
        }

        setResult("");
        return false;
    }
}
