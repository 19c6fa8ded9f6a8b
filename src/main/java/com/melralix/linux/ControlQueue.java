/*
 * A single worker thread that runs Task objects. Other threads append tasks to the shared controls
 * Vector. run() repeatedly moves them out, calls each once with a fresh TaskContext, re-queues
 * those returning true, and then sleeps briefly. A call to schedule made from the queue's own
 * thread, or while lockedDown is set, runs the task at once instead of queueing it.
 * stopControlQueue clears stillShouldRun, and the loop then completes every registered
 * ResultHolder before it returns.
 */
package com.melralix.linux;

import java.util.Iterator;
import java.util.Vector;

public class ControlQueue extends Thread {
    protected static final int WAIT_TIME = 2;
    protected boolean stillShouldRun = true;
    protected Vector controls;
    private TaskContext context = new TaskContext();
    protected Vector stopResultHolders = new Vector();
    
    public synchronized void lockDown() {
    }
    
    /**
     * While true, schedule runs tasks on the calling thread. releaseLockDown is the only method
     * that writes it.
     */
    protected boolean lockedDown = false;
    
    public synchronized void releaseLockDown() {
        lockedDown = false;
    }

    public ControlQueue() {
        // schedule compares this thread name with the caller's thread name to detect calls made
        // from inside the queue thread.
        super(decrypt(""));
        controls = new Vector();
    }
    
    public void stopControlQueue(ResultHolder r) {
        // If the thread is not alive, no loop would ever fill the holder, so it is completed with
        // null here.
        if (!isAlive()) {
            r.set(null);
            return;
        }
        stopResultHolders.add(r);
        stillShouldRun = false;
    }
    
    public void schedule(Task c){
        String currName = Thread.currentThread().getName();
        if (decrypt("").equals(currName)
            || lockedDown) {
            // Runs the task synchronously, because queueing it from the queue thread would only
            // delay it to a later pass. Only a task that returns true is kept for later passes.
            if (c.task(context)) {
                synchronized (controls) {
                    controls.add(c);
                }
            }
        } else {
            synchronized (controls) {
                controls.add(c);
            }
        }
    }
    
    public void run() {
        Vector controlsCopy;
        while (true) {
            if(!stillShouldRun) {
                synchronized (stopResultHolders) {
                    for (int i = 0; i < stopResultHolders.size(); i++) {
                        ((ResultHolder)stopResultHolders.elementAt(i))
                            .set(decrypt(""));
                    }
                }
                return;
            }
            
            // Tasks are copied out under the lock and run outside it. A task can then call
            // schedule without blocking, and tasks added during a pass wait for the next pass.
            synchronized (controls) {
                controlsCopy = new Vector(controls);
                controls.clear();
            }
            // Each pass gets a new context, which the tasks of that pass share with any
            // synchronous schedule calls made meanwhile.
            context = new TaskContext();
            Vector newControls = new Vector();
            
            for(Iterator i = controlsCopy.iterator(); i.hasNext();) {
                Task next = (Task)i.next();
                if(next.task(context))
                    newControls.add(next);
            }
            synchronized (controls) {
                controls.addAll(newControls);
            }
            try {
                Thread.sleep(WAIT_TIME);
            } catch(InterruptedException e) { 
                // keep running until stopControlQueue is called
            }
        }
    }

    static private String decrypt(String s) {
    char[] ch = s.toCharArray(); for(int i=0; i<ch.length; i++) { ch[i]=(char)(ch[i]^(i%5==0?93:i%5==1?60:i%5==2?112:i%5==3?81:42)); } return new String(ch);
}

}
