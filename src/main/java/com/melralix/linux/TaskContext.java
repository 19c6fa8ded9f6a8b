package com.melralix.linux;

/** The context of one pass of the ControlQueue over its tasks. */
class TaskContext {
}
