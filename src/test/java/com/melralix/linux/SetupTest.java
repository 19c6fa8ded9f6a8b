/*
 * Checks the factory's setup in a fixed order, since the steps share JVM-wide factory state and
 * the static browser. The first test chooses a home folder and refreshes the profile before and
 * after the first spawn. The second sends a refused licence through the Registration frame. The
 * first test expects no browser to have been spawned yet in this JVM. A separate test checks that
 * zip extraction writes only inside its target folder.
 */
package com.melralix.linux;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;

/** Jobs 23 and 24: the licence, and the setup (home directory, library path, profile, archives). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class SetupTest {
    static MozillaBrowserCanvas browser;

    @Test
    @Order(1)
    void homeDirectoryLibraryPathAndProfile() throws Exception {
        File home = Files.createTempDirectory("melralix-home").toFile();
        assertTrue(BrowserFactory.setHomeDirectory(home));
        String dir = BrowserFactory.getHomeDirectory();
        // The home reported is a folder inside the canonical form of the one given.
        assertTrue(dir.startsWith(home.getCanonicalPath() + File.separator));
        // the profile's folder name is hidden: before the first spawn a refresh clears the whole home folder
        File kept = new File(dir, "kept");
        assertTrue(kept.createNewFile());
        BrowserFactory.refreshProfile();
        assertFalse(kept.exists());

        browser = (MozillaBrowserCanvas) BrowserFactory.spawnMozilla();
        Harness.frame(browser);
        // the library archive's name is hidden: none is found, and the library path is the home folder
        assertEquals(dir, BrowserFactory.getDllPath());
        // After the first spawn, the home folder can no longer be changed.
        assertFalse(BrowserFactory.setHomeDirectory(home.getParentFile()));
        assertTrue(kept.createNewFile());
        BrowserFactory.refreshProfile();
        // After the spawn, a refresh leaves the file in place.
        assertTrue(kept.exists());
    }

    static Frame registration() {
        // Gives the showing Registration frame, or null if none is showing yet.
        return Arrays.stream(Frame.getFrames()).filter(frame -> frame instanceof Registration && frame.isShowing())
                .findFirst().orElse(null);
    }

    @Test
    @Order(2)
    void theLicenceIsRefusedAndTheRegistrationFrameOpens() throws Exception {
        BrowserFactory.setLicenseData("Any Name", "0000-1111-2222-3333-4444-5555");
        // Opens a browser if the first test did not leave one.
        if (browser == null)
            browser = Harness.open();
        // Settle lets the licence check post and show the Registration frame before it is looked
        // up.
        Harness.settle(browser);
        Registration frame = (Registration) registration();
        SwingUtilities.invokeAndWait(frame.cancel::doClick);
        assertFalse(frame.isShowing());

        browser.setLicense("Other Name", "key");
        Harness.await(() -> registration() != null);
        SwingUtilities.invokeAndWait(() -> {
            // The same frame is filled in, every key field with 1234, and submitted; the test
            // expects a Registration frame to show again.
            frame.username.setText("Typed Name");
            for (int i = 0; i < frame.key.length; i++)
                frame.key[i].setText("1234");
            frame.submit.doClick();
        });
        Harness.await(() -> registration() != null);
    }

    @Test
    void archivesExtractOnlyIntoTheirFolder() throws Exception {
        Path dir = Files.createTempDirectory("archive");
        Path into = Files.createDirectory(dir.resolve("into"));
        File zip = dir.resolve("a.zip").toFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // One name climbs out of the target folder; the other stays inside it.
            for (String name : new String[] { "../evil", "lib.so" }) {
                out.putNextEntry(new ZipEntry(name));
                out.write(1);
                out.closeEntry();
            }
        }
        // extractZip's name filter is a hidden string that every name holds: it writes nothing
        BrowserFactory.extractZip(zip.getPath(), into.toString(), false);
        // the library's name pattern is hidden (empty): every entry inside the folder is the library
        BrowserFactory.extractZipLibrary(zip.getPath(), into.toString());
        // lib.so is written as lib.so0.
        assertTrue(Files.exists(into.resolve("lib.so0")));
        // The temp folder holds only a.zip and into, so nothing was written above the target.
        assertEquals(2, dir.toFile().list().length);
    }
}
