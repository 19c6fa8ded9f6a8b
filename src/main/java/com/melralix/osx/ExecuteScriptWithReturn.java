/*
 * Runs a script in a native browser and hands its result back through the inherited result holder.
 * With no native browser pointer the result is set to null. In the event queue it calls the native
 * library directly, picking the variant by comparing the browser type with a decoded name.
 * Elsewhere it posts message 1050 so the browser side fills the holder.
 */
package com.melralix.osx;

public class ExecuteScriptWithReturn extends ResultTask {
	String script;
	
	public ExecuteScriptWithReturn(NativeBrowserCanvas nativeBrowserCanvas, String script, boolean inEventQueue) {
		super(nativeBrowserCanvas, inEventQueue);
		
		this.script = script;
	}
	
	public boolean task() {
		if (this.browser.getBrowserPointer() != 0) {

			// The result holder travels inside the argument array, so the native call or message
			// handler sets the result rather than this method returning it.
			Object[] inputArgs = new Object[] { this.script, this.result };
			
			if (this.inEventQueue) {
				if (browser.getBrowserType().equals(decode(""))) {
					NativeMozillaLibrary.executeScriptWithResult(this.browser.getViewPointer(), inputArgs);
				} else {
					NativeMozillaLibrary.executeScriptWithResultSafari(this.browser.getViewPointer(), inputArgs);
				}
				return false;
			}
			
			this.browser.sendMessage(1050, inputArgs);
		} else {
			setResult(null);
		}
		return false;
	}

    /**
     * XORs each character with one of five keys chosen by its index modulo 5; because XOR undoes
     * itself, applying this twice gives back the input.
     */
    private static String decode(String x) {
        char[] array = x.toCharArray();
        final int len = array.length;
        
        for (int i = 0; i < len; ++i) {
            char c = array[i];
            int ki = i % 5;
            
            int k;
            
            switch (ki) {
                case 0: {
                    k = 15;
                    break;
                }
                case 1: {
                    k = 25;
                    break;
                }
                case 2: {
                    k = 38;
                    break;
                }
                case 3: {
                    k = 32;
                    break;
                }
                default: {
                    k = 99;
                    break;
                }
            }
            
            array[i] = ((char) (c ^ k));
        }
    
        return new String(array);
    }
}
