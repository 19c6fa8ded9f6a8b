package com.melralix.osx;

/** Thrown when no browser has the given native pointer. */
class NoSuchBrowserException extends Exception {
}
