package com.melralix.osx;

final class CanvasTask extends j {
    final NativeBrowserCanvas owner;

    CanvasTask(NativeBrowserCanvas owner, NativeBrowserCanvas browser, boolean waitForEvent) {
        super(browser, waitForEvent);
        this.owner = owner;
    }

    public boolean task() {
        if (a.b() != 0) {
            if (inEventQueue) {
                // already on the event queue: call the native method directly
                NativeMozillaLibrary.getReturnMethod(a, 1080, result);
                if (!NativeMozillaLibrary.g) return false;
            }
            a.sendMessage(1080, result);
            return false;
        }

        setResult("");
        return false;
    }
}
