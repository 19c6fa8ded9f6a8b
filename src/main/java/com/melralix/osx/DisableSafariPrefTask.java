/*
 * Sends message 480 to the given browser through MessageTask, with no argument.
 */
package com.melralix.osx;

/** Turns off the one Safari preference that setPrefProperty knows. */
final class DisableSafariPrefTask extends MessageTask {
    DisableSafariPrefTask(SafariBrowserCanvas owner, NativeBrowserCanvas browser) {
        super(browser, 480, null);
    }
}
