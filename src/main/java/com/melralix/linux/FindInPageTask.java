/*
 * Searches the page text natively with four boolean switches and stores the native's int answer;
 * with a browser pointer of 0 it stores 0 without searching.
 */
package com.melralix.linux;

class FindInPageTask extends BrowserTask {
    protected String text;
    /**
     * These four switches reach the native in the order findBw, findDl, wrapFind, highLight, which
     * is the same order the constructor takes them in.
     */
    protected boolean findBw;
    protected boolean findDl;
    protected boolean wrapFind;
    protected boolean highLight;

    public FindInPageTask(MozillaBrowserCanvas browser, String text, boolean findBw,
             boolean findDl, boolean wrapFind, boolean highLight) {
        super(browser);
        this.text = text;
        this.findBw = findBw;
        this.findDl = findDl;
        this.wrapFind = wrapFind;
        this.highLight = highLight;
    }

    public boolean task(TaskContext c) {
        if (browser.getPointer() != 0) {
            setResult(new Integer(NativeMozillaLibrary.findInPage(browser.getPointer(), text,
                    findBw, findDl, wrapFind, highLight)));
            return false;
        }
        setResult(new Integer(0));
        return false;
    }
}
