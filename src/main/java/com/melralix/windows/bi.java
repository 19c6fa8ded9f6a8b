package com.melralix.windows;

class bi extends ListenerList {

}
