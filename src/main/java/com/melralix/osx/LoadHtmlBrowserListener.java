/*
 * Network listener for an OS X Mozilla canvas that reacts once to a finished document load. On
 * completion it prints a decoded message to standard output and then removes itself from the
 * canvas.
 */
package com.melralix.osx;

import com.melralix.event.NetworkAdapter;
import com.melralix.event.NetworkEvent;

public class LoadHtmlBrowserListener extends NetworkAdapter {
	MozillaBrowserCanvasOSX canvas;
	
	public LoadHtmlBrowserListener(MozillaBrowserCanvasOSX canvas) {
		this.canvas = canvas;
	}
	
	public void onDocumentComplete(NetworkEvent ev) {
		System.out.println(decode(""));
		// Removing itself inside the callback means later document-complete events on this canvas
		// no longer reach this listener unless it is added again.
		canvas.removeNetworkListener(this);
	}
    /**
     * XORs each character with one of five keys chosen by its index modulo 5, so applying it twice
     * restores the input.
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
                    k = 51;
                    break;
                }
                case 1: {
                    k = 73;
                    break;
                }
                case 2: {
                    k = 20;
                    break;
                }
                case 3: {
                    k = 90;
                    break;
                }
                default: {
                    k = 16;
                    break;
                }
            }
            
            array[i] = ((char) (c ^ k));
        }
    
        return new String(array);
    }
}
