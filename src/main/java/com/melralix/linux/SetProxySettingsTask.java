/*
 * Hands the host, port and protocol of a ProxySetting to the native library and stores its int
 * return value, boxed, as the result.
 */
package com.melralix.linux;

import com.melralix.ProxySetting;

class SetProxySettingsTask extends BrowserTask {
    protected ProxySetting proxySetting;

    public SetProxySettingsTask(MozillaBrowserCanvas browser, ProxySetting proxySetting) {
        super(browser);
        this.proxySetting = proxySetting;
    }

    public boolean task(TaskContext c) {
        // The getters are read when the task runs, not when it is built, so changes to the setting
        // made in between are sent; a null setting throws NullPointerException here.
        setResult(new Integer(NativeMozillaLibrary.setProxySettings(
                proxySetting.getHost(), proxySetting.getPort(),
                proxySetting.getProtocol())));
        return false;
    }
}
