package com.melralix.windows;

class bj extends ListenerList {

}
