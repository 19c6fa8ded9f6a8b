/*
 * Moves the canvas's native browser offscreen if it has a native pointer. It sets a string result
 * on both paths and never re-queues.
 */
package com.melralix.linux;

class MoveToOffscreenTask extends BrowserTask {

    public MoveToOffscreenTask(MozillaBrowserCanvas browser) {
        super(browser);
    }
    
    public boolean task(TaskContext c) {
        if(browser.getPointer() != 0) {
            NativeMozillaLibrary.moveToOffscreen(browser.getPointer());
            setResult(decrypt(""));
        } else {
            setResult(decrypt(""));
        }
        return false;
    }

    static private String decrypt(String s) {
    char[] ch = s.toCharArray(); for(int i=0; i<ch.length; i++) { ch[i]=(char)(ch[i]^(i%5==0?78:i%5==1?119:i%5==2?21:i%5==3?45:8)); } return new String(ch);
}

}
