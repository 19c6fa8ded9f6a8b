package com.melralix.windows;

class bf extends ListenerList {

}
