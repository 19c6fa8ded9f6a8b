/*
 * Empty ListenerList subtype; each canvas keeps its JavascriptListener objects in one.
 */
package com.melralix.windows;

class JavascriptManager extends ListenerList {

}
