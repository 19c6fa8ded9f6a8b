/*
 * Empty ListenerList subtype; each canvas keeps its BrowserListener objects in one.
 */
package com.melralix.windows;

class BrowserManager extends ListenerList {

}
