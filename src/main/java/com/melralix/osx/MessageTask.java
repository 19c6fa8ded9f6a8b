/*
 * Keeps one message id and payload and sends them when task runs. task returns true while the
 * browser pointer is still 0 and false once the message has gone.
 */
package com.melralix.osx;

/** Sends the browser one message, once its browser has started. */
class MessageTask extends Task {
    protected int messageID;

    protected Object message;

    public MessageTask(NativeBrowserCanvas browser, int messageID, Object message) {
        super(browser);
        this.messageID = messageID;
        this.message = message;
    }

    public boolean task() {
        if (browser.getBrowserPointer() != 0) {
            // The payload is sent as given, including null for tasks with no arguments.
            browser.sendMessage(messageID, message);
            return false;
        }
        return true;
    }
}
