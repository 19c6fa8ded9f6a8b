package com.melralix.osx;

class UrlTask extends j {
    public UrlTask(NativeBrowserCanvas c, boolean waitForEvent) {
        super(c,true);
    }

    public boolean task() {
        final boolean b = NativeMozillaLibrary.g;
        if (a.b() != 0) {
            if (inEventQueue) {
                if (a.getBrowserType().equals(decode(""))) {
                    NativeMozillaLibrary.getUrl(a.a(), result);
                    if (!b) return false;
                }
                
                NativeMozillaLibrary.getUrlSafari(a.a(), result);
                if (!b) return false;
            }
            a.sendMessage(1000, result);
            return false;
        }

        setResult("");
        return false;
    }

    private static String decode(String l) {
        char[] d = l.toCharArray();
        for (int i = 0, j = d.length; i < j; i++) {
            d[i] ^= (0 == i % 5 ? 51 : (1 == i % 5 ? 96 : (2 == i % 5 ? 100 : (3 == i % 5 ? 36 : 78))));
        }
        return new String(d);
    }
}
