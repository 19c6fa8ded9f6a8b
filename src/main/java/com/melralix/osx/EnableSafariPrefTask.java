/*
 * Sends message 470 to the given browser through MessageTask, with no argument.
 */
package com.melralix.osx;

/** Turns on the one Safari preference that setPrefProperty knows. */
final class EnableSafariPrefTask extends MessageTask {
    EnableSafariPrefTask(SafariBrowserCanvas owner, NativeBrowserCanvas browser) {
        super(browser, 470, null);
    }
}
