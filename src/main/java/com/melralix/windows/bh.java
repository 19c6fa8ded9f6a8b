package com.melralix.windows;

class bh extends ListenerList {

}
