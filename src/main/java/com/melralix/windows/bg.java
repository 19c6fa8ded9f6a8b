package com.melralix.windows;

class bg extends ListenerList {

}
