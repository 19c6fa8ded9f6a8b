/*
 * Each constructor sets call to one of four kinds and fills only the fields that kind needs;
 * task() then switches on call and passes those fields, with the browser's pointer, to the
 * matching native protocol method. START, STOP and DATA all carry a stream number to the native
 * side, while REGISTER carries only the scheme. Whatever the kind, a fresh Object is set as the
 * result and the task returns false.
 */
package com.melralix.linux;

/** The custom protocol calls: registers a scheme, or answers a request of it. */
class ProtocolTask extends BrowserTask {
    protected static final int REGISTER = 0;
    protected static final int START = 1;
    protected static final int STOP = 2;
    protected static final int DATA = 3;

    /**
     * Chooses the switch branch in task(); fields that the chosen constructor does not set keep
     * their defaults, null or 0.
     */
    protected int call;
    protected String scheme;
    protected int stream;
    protected String contentType;
    protected int status;
    protected byte[] data;

    public ProtocolTask(MozillaBrowserCanvas browser, String scheme) {
        super(browser);
        call = REGISTER;
        this.scheme = scheme;
    }

    public ProtocolTask(MozillaBrowserCanvas browser, int stream, String contentType) {
        super(browser);
        call = START;
        this.stream = stream;
        this.contentType = contentType;
    }

    public ProtocolTask(MozillaBrowserCanvas browser, int stream, int status) {
        super(browser);
        call = STOP;
        this.stream = stream;
        this.status = status;
    }

    public ProtocolTask(MozillaBrowserCanvas browser, int stream, byte[] data) {
        super(browser);
        call = DATA;
        this.stream = stream;
        this.data = data;
    }

    public boolean task(TaskContext c) {
        // With a pointer of 0 no native call is made, but the result is still set after the
        // switch.
        if (browser.getPointer() != 0) {
            switch (call) {
            case REGISTER:
                NativeMozillaLibrary.registerProtocol(browser.getPointer(), scheme);
                break;
            case START:
                NativeMozillaLibrary.protocolOnStart(browser.getPointer(), stream, contentType);
                break;
            case STOP:
                NativeMozillaLibrary.protocolOnStop(browser.getPointer(), stream, status);
                break;
            case DATA:
                NativeMozillaLibrary.protocolOnData(browser.getPointer(), stream, data);
                break;
            }
        }
        setResult(new Object());
        return false;
    }
}
