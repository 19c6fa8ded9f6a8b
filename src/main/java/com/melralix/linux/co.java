package com.melralix.linux;

import com.melralix.ProxySetting;

class co extends n {
    protected ProxySetting proxySetting;

    public co(MozillaBrowserCanvas browser, ProxySetting proxySetting) {
        super(browser);
        this.proxySetting = proxySetting;
    }

    public boolean task(df c) {
        setResult(new Integer(NativeMozillaLibrary.setProxySettings(
                proxySetting.getHost(), proxySetting.getPort(),
                proxySetting.getProtocol())));
        return false;
    }
}
