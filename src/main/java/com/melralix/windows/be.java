package com.melralix.windows;

class be extends ListenerList {

}
