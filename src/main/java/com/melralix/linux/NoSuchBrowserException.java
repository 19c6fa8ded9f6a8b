package com.melralix.linux;

/** Thrown when no browser has the given native pointer. */
class NoSuchBrowserException extends RuntimeException {
}
