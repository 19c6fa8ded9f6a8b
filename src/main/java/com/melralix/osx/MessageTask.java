package com.melralix.osx;

/** Sends the browser one message, once its browser has started. */
class MessageTask extends h {
    protected int messageID;

    protected Object message;

    public MessageTask(NativeBrowserCanvas browser, int messageID, Object message) {
        super(browser);
        this.messageID = messageID;
        this.message = message;
    }

    public boolean task() {
        if (a.b() != 0) {
            a.sendMessage(messageID, message);
            return false;
        }
        return true;
    }
}
