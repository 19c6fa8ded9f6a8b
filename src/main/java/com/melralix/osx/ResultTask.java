/*
 * Base of the tasks that hand back a value. Each task owns a fresh ResultHolder and puts it in its
 * native argument array. Callers read the value through getResult once the native side or
 * setResult has filled it.
 */
package com.melralix.osx;

/**
 * A task whose result a caller waits for. From the event thread it calls the native side
 * directly (inEventQueue), else it sends the native side a message.
 */
abstract class ResultTask extends Task {
    protected boolean inEventQueue;
    /**
     * A new holder per task, so two tasks never share a result.
     */
    protected ResultHolder result = new ResultHolder();

    public ResultTask(NativeBrowserCanvas browser, boolean inEventQueue) {
        super(browser);
        this.inEventQueue = inEventQueue;
    }

    /**
     * Used by subclasses for the fallback value when the browser has not started.
     */
    public void setResult(Object obj) {
        result.set(obj);
    }

    public Object getResult() {
        return result.get();
    }
}
