package com.melralix.windows;

class bd extends ListenerList {

}
