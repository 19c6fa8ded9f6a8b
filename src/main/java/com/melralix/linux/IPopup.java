package com.melralix.linux;

/** A browser canvas shown as a popup. */
public interface IPopup {
}
