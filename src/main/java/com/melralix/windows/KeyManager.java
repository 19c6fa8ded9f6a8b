/*
 * Empty ListenerList subtype; each canvas keeps its KeyListener objects in one.
 */
package com.melralix.windows;

class KeyManager extends ListenerList {

}
