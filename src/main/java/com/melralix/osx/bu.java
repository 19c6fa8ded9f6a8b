package com.melralix.osx;

/** Turns on the one Safari preference that setPrefProperty knows. */
final class bu extends MessageTask {
    bu(SafariBrowserCanvas owner, NativeBrowserCanvas browser) {
        super(browser, 470, null);
    }
}
