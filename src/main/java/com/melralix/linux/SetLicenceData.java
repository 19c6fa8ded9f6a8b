/*
 * Hands a registration name and key to the native setRegistration call, which takes no browser
 * pointer, and sets an Object result whatever that call does.
 */
package com.melralix.linux;

class SetLicenceData extends BrowserTask {
    protected String name;
    protected String key;

    public SetLicenceData(MozillaBrowserCanvas browser,
                          String name,
                          String key) {
        super(browser);
        this.name = name;
        this.key = key;
    }

    public boolean task(TaskContext c) {
        NativeMozillaLibrary.setRegistration(name, key);
        setResult(new Object());
        return false;
    }
}
