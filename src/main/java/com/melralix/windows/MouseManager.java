/*
 * Empty ListenerList subtype; each canvas keeps its MouseListener objects in one.
 */
package com.melralix.windows;

class MouseManager extends ListenerList {

}
