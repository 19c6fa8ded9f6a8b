package com.melralix.linux;

/** Holds the result of a task until another thread retrieves it */
public class ResultHolder {
    protected final int WAIT_TIME = 20;

    /** Object that the result will be set to */
    protected Object result = null;
    
    /** If true, then the result hasn't been set yet */
    protected boolean noResult = true;
        
    /** Sets the result to OBJ and notifies a waiting thread. */
    public synchronized void set(Object obj) {
        // If we already got one result then all this is just redundancy
        if (noResult) {
            // Set things and notify waiting threads
            result = obj;
            noResult = false;
            notify();
        }
    }
    /** If noResult is true, then it waits until there is a result.  If its
     * already there, then it just returns the result */
    public synchronized Object get() {
        while (true) {
            if(noResult) {
                try {
                    wait(WAIT_TIME);
                } catch (InterruptedException ie) { continue; }
            } else {
                break;
            }
        }
        return result;
    }

    public synchronized boolean noResult() {
        return noResult;
    }
}
