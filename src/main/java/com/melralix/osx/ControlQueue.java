package com.melralix.osx;

import java.util.Iterator;
import java.util.Vector;

public class ControlQueue extends Thread {
	protected static final int WAIT_TIME = 10;
	
	protected Vector controls;
	
	protected Vector stopResultHolders = new Vector();
	
	//set false once stopControlQueue has been called on the running queue
	protected volatile boolean stillShouldRun = true;
	
	public ControlQueue() {
		super(decode(""));
		
		controls = new Vector();
	}
	
	public void schedule(Task task) {
		this.controls.add(task);
	}
	
	public void stopControlQueue(com.melralix.linux.ResultHolder resultHolder) {
		
		if (this.stillShouldRun && this.isAlive())
		{
			
			
			
			this.stopResultHolders.add(resultHolder);
			
			this.stillShouldRun = false;
		} else {
			
			
			
			resultHolder.set(decode(""));
		}
	}
	
	public void run() {
		new ControlThread(this, decode("")).start();
		
		while (this.stillShouldRun) {
			
			Vector controlsListCopy;
			
			//get a copy of the current controls list, then wipe the list
			//to get ready for the next go at it
			synchronized (this.controls) {
				
				
				controlsListCopy = new Vector(this.controls);
				
				this.controls.clear();
			}
			
			//this will hold controls which want to be executed again
			Vector controlsToReadd = new Vector();
			
			//now go through all the controls in the copied list
			for (Iterator iter = controlsListCopy.iterator(); iter.hasNext(); ) {
				
				
				
				Task control = (Task) iter.next();
				
				//then tell control to perform its task, if its result value is true, 
				//then readd it to the queue
				
				
				
				try {
					if (control.task()) {
						controlsToReadd.add(control);
					}
				} catch (Exception ex) {
					
					
					
					//Do nothing in this function, since we don't want an error in
					//this function to stop the ControlQueue permanently.
				}
			}
			//add all the controls that need to be run again back to the queue
			this.controls.addAll(controlsToReadd);
			
			//wait WAIT_TIME milliseconds, then start up again
			try {
				Thread.sleep(ControlQueue.WAIT_TIME);
			} catch (InterruptedException ex) {
				//Do nothing
			}
		}
		//OK, we don't have to run anymore, so return everything
		synchronized (this.stopResultHolders) {
			for (int i = 0; i < this.stopResultHolders.size(); i++) {
				
				
				((com.melralix.linux.ResultHolder) this.stopResultHolders.elementAt(i)).set(decode(""));
			}
		}
	}
    private static String decode(String x) {
        char[] array = x.toCharArray();
        final int len = array.length;
        
        for (int i = 0; i < len; ++i) {
            char c = array[i];
            int ki = i % 5;
            
            int k;
            
            switch (ki) {
                case 0: {
                    k = 'z';
                    break;
                }
                case 1: {
                    k = 'h';
                    break;
                }
                case 2: {
                    k = 'r';
                    break;
                }
                case 3: {
                    k = '.';
                    break;
                }
                default: {
                    k = 'B';
                    break;
                }
            }
            
            array[i] = ((char) (c ^ k));
        }
    
        return new String(array);
    }
}
