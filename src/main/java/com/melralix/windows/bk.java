package com.melralix.windows;

class bk extends ListenerList {

}
