/*
 * Empty ListenerList subtype; each canvas keeps its DOMListener objects in one.
 */
package com.melralix.windows;

class DOMManager extends ListenerList {

}
