/*
 * Adds nothing to ListenerList; every member it has comes from that class.
 */
package com.melralix.windows;

class PromptManager extends ListenerList {

}
