package com.melralix.osx;

class TitleTask extends j {
    public TitleTask(NativeBrowserCanvas c, boolean waitForEvent) {
        super(c, waitForEvent);
    }

    public boolean task() {
        final boolean b = NativeMozillaLibrary.g;
        if (a.b() != 0) {
            if (inEventQueue) {
                if (a.getBrowserType().equals(decode(""))) {
                    NativeMozillaLibrary.getTitle(a.a(), result);
                    if (!b) return false;
                }
                
                NativeMozillaLibrary.getTitleSafari(a.a(), result);
                if (!b) return false;
            }
            a.sendMessage(1040, result);
            return false;
        }

        setResult("");
        return false;
    }
    
    private static String decode(String l) {
        char[] d = l.toCharArray();
        for (int i = 0, j = d.length; i < j; i++) {
            d[i] ^= (0 == i % 5 ? 121 : (1 == i % 5 ? 83 : (2 == i % 5 ? 90 : (3 == i % 5 ? 94 : 115))));
        }
        return new String(d);
    }
}
