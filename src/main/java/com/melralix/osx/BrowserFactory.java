/*
 * Keeps static registries of native browser canvases and unpacks the native files they need under
 * a per-user home folder. Each spawn method calls NativeMozillaLibrary.prepare, returns null
 * unless the matching enabled flag is set, starts the single shared ControlQueue on the first
 * spawn through the firstTime flag, and records the new canvas in browsers or sBrowsers. The id
 * lookups and destroyBrowser then work against those same vectors. The extraction methods look for
 * an archive through several locations in a fixed order and unpack it under getUserHomeDir. Before
 * unpacking, they delete earlier extracts using the file list an earlier extraction wrote. Once
 * firstTime has been cleared, setHomeDirectory and clearIfFirstTime stop having any effect.
 */
package com.melralix.osx;

import com.melralix.IBrowserCanvas;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class BrowserFactory {

    /**
     * Name of the subfolder whose presence under the home folder makes both extractNatives
     * overloads skip extraction; setCorecomponentsExtractOn replaces it.
     */
    static String nativesDirName = decode("");

    /**
     * Base folder for getUserHomeDir, read from a system property with an empty default;
     * setHomeDirectory can replace it only while firstTime is still true.
     */
    static String homeDirectory = System.getProperties().getProperty(decode(""), "");
    /**
     * Appended to the home folder in refreshProfile and to the logged folder in
     * cleanupCoreComponents before that folder is wiped.
     */
    static String profileName = decode("");
    /**
     * Set by prepareCoreComponents to the extraction folder and returned by getDllPath; setDllPath
     * does not touch it.
     */
    protected static String dllPath = new String();
    /**
     * Read by the spawn methods and by setLicenseData; this class never assigns them, and while
     * both are false every spawn method returns null.
     */
    static boolean safariEnabled = false;
    static boolean mozillaEnabled = false;
    static boolean appletEnabled = true;
    static boolean safariDisabled = false;

    public static void dontLoadSafari() {
        safariDisabled = true;
    }

    public static void enableFireFoxMozillaApplet() {
        appletEnabled = false;
    }
    /**
     * Searched first by prepareCoreComponents and second by prepareNatives; it may name the
     * archive itself or a folder that contains it.
     */
    static File libraryPath = null;
    /**
     * Searched first by prepareNatives and used as the zip source by extractNatives();
     * prepareNatives sets it to null when no archive is found anywhere.
     */
    static File mozillaPath = null;
    static String profilePath = null;
    static boolean profileSet = false;

    public static void setLibraryPath(File target) {
        libraryPath = target;
    }

    public static void setMozillaPath(File target) {
        mozillaPath = target;
    }

    /**
     * Hands a fresh ResultHolder to the shared queue's stop request, then calls get() on that same
     * holder before returning, so this method's return is tied to the holder's get().
     */
    public static void stopControlsQueue() {
        com.melralix.linux.ResultHolder dummy = new com.melralix.linux.ResultHolder();
        controls.stopControlQueue(dummy);
        dummy.get();
    }

    public static String getMelralixVersion() {
        return decode("");
    }

    /**
     * Dispatches on the runtime type. It tears down the native side first, then removes the canvas
     * from its registry, so later id lookups for it throw NoSuchBrowserException. Canvases of any
     * other IBrowserCanvas type are ignored. Nulling the parameter does not affect the caller's
     * reference.
     */
    public synchronized static void destroyBrowser(IBrowserCanvas canvas) {
        MozillaBrowserCanvasOSX mc = null;
        SafariBrowserCanvas sc = null;
        if (canvas instanceof MozillaBrowserCanvasOSX) {
            mc = (MozillaBrowserCanvasOSX) canvas;
            mc.destroyNative();
            removeMozillaBrowser(mc);
            mc = null;
            canvas = null;
        } else if (canvas instanceof SafariBrowserCanvas) {
            sc = (SafariBrowserCanvas) canvas;
            sc.destroyNative();
            removeSafariBrowser(sc);
            sc = null;
            canvas = null;
        }
    }

    public static synchronized void setLicenseData(String code, String key) {
        // prepare runs first because the two enabled flags are read right after it; each enabled
        // engine receives the same code and key.
        NativeMozillaLibrary.prepare();
        if (mozillaEnabled) {
            NativeMozillaLibrary.setRegistration(code, key);
        }
        if (safariEnabled) {
            NativeMozillaLibrary.setRegistrationSafari(code, key);
        }
    }
    /**
     * Holds every MozillaBrowserCanvasOSX made by the spawn methods; getMozillaBrowser searches it
     * and removeMozillaBrowser shrinks it.
     */
    protected static Vector browsers = new Vector();
    /**
     * Receives SafariBrowserCanvas objects and the SafariPopup objects built by createSafariPopup;
     * getSafariBrowser searches it.
     */
    protected static Vector sBrowsers = new Vector();
    /**
     * One queue shared by every canvas and popup; the first spawn starts it, and stopControlsQueue
     * stops it.
     */
    protected static ControlQueue controls = new ControlQueue();
    /**
     * True until the first spawn or popup creation. It guards controls.start so the queue starts
     * once, and it gates setHomeDirectory and clearIfFirstTime.
     */
    protected static boolean firstTime = true;
    protected static boolean safariFirstTiem = true;

    /**
     * Protected so that only subclasses can construct it; every other member is static.
     */
    protected BrowserFactory() {
    }

    /**
     * Linear scan comparing getViewPointer with id that stops at the first match, so with
     * duplicate ids the earliest added canvas wins. Example: pointers [7, 12] and id 12 match at i
     * = 1, while id 5 runs past the end and throws NoSuchBrowserException instead of returning
     * null.
     */
    static synchronized MozillaBrowserCanvasOSX getMozillaBrowser(int id) throws NoSuchBrowserException {
        MozillaBrowserCanvasOSX canvas = null;
        MozillaBrowserCanvasOSX temp = null;
        int i = 0;
        while ((canvas == null) && i < browsers.size()) {
            temp = (MozillaBrowserCanvasOSX) browsers.elementAt(i);
            if (temp.getViewPointer() == id) {
                canvas = temp;
            }
            temp = null;
            i++;
        }
        if (canvas == null) {
            throw new NoSuchBrowserException();
        }
        return canvas;
    }

    /**
     * Same scan as getMozillaBrowser, but over sBrowsers and keyed by getSafari; an unknown id
     * throws NoSuchBrowserException.
     */
    static synchronized SafariBrowserCanvas getSafariBrowser(int id) throws NoSuchBrowserException {
        SafariBrowserCanvas canvas = null;
        SafariBrowserCanvas temp = null;
        int i = 0;
        while ((canvas == null) && i < sBrowsers.size()) {
            temp = (SafariBrowserCanvas) sBrowsers.elementAt(i);
            if (temp.getSafari() == id) {
                canvas = temp;
            }
            temp = null;
            i++;
        }
        if (canvas == null) {
            throw new NoSuchBrowserException();
        }
        return canvas;
    }

    /**
     * Order matters: prepare decides the enabled flag, the queue must be running before the canvas
     * gets it, and registration comes last so that lookups find only fully built canvases.
     */
    public synchronized static MozillaBrowserCanvasOSX spawnMozilla() {
        NativeMozillaLibrary.prepare();
        if (!mozillaEnabled) {
            return null;
        }
        if (firstTime) {
            firstTime = false;
            controls.start();
        }
        MozillaBrowserCanvasOSX mc = new MozillaBrowserCanvasOSX(controls);
        mc.showThreads();
        browsers.add(mc);
        return mc;
    }

    /**
     * Same order as spawnMozilla, but without a showThreads call, and the canvas goes into
     * sBrowsers.
     */
    public synchronized static SafariBrowserCanvas spawnSafari() {
        NativeMozillaLibrary.prepare();
        if (!safariEnabled) {
            return null;
        }
        if (firstTime) {
            firstTime = false;
            controls.start();
        }
        SafariBrowserCanvas sc = new SafariBrowserCanvas(controls);
        sBrowsers.add(sc);
        return sc;
    }

    public synchronized static MozillaPopupOSX spawnMozillaPopup(int posX, int posY, int width, int height) {
        return null;
    }

    /**
     * Passes the position and size to the canvas constructor; otherwise it follows spawnMozilla's
     * order and registry.
     */
    public synchronized static MozillaBrowserCanvasOSX spawnMozillaPopupCustom(int posX, int posY, int width, int height) {
        NativeMozillaLibrary.prepare();
        if (!mozillaEnabled) {
            return null;
        }
        if (firstTime) {
            firstTime = false;
            controls.start();
        }
        MozillaBrowserCanvasOSX mc = new MozillaBrowserCanvasOSX(controls, posX, posY, width, height);
        browsers.add(mc);
        return mc;
    }

    static synchronized SafariPopup createSafariPopup(int x, int y, int width, int height) {
        // Unlike the spawn methods, this starts the queue before checking safariEnabled and does
        // not call prepare. Calling it therefore clears firstTime even when it then returns null,
        // which also ends the window for setHomeDirectory.
        if (firstTime) {
            firstTime = false;
            controls.start();
        }
        if (!safariEnabled) {
            return null;
        }
        SafariPopup popup = new SafariPopup(controls, x, y, width, height, null);
        sBrowsers.add(popup);
        return popup;
    }

    /**
     * Sized variant of spawnSafari with the same order and registry.
     */
    public synchronized static SafariBrowserCanvas spawnSafariPopupCustom(int posX, int posY, int width, int height) {
        NativeMozillaLibrary.prepare();
        if (!safariEnabled) {
            return null;
        }
        if (firstTime) {
            firstTime = false;
            controls.start();
        }
        SafariBrowserCanvas sc = new SafariBrowserCanvas(controls, posX, posY, width, height);
        sBrowsers.add(sc);
        return sc;
    }

    /**
     * Vector.remove matches by equals; a canvas that is not registered leaves the vector
     * unchanged.
     */
    static synchronized void removeMozillaBrowser(MozillaBrowserCanvasOSX mc) {
        browsers.remove(mc);
    }

    static synchronized void removeSafariBrowser(SafariBrowserCanvas sc) {
        sBrowsers.remove(sc);
    }

    /**
     * Each entry is joined to extractionPath with the platform separator. An entry is skipped when
     * its name contains the decoded marker or when it resolves outside extractionPath. Directories
     * are created with mkdirs; files are copied in 1024-byte chunks. Canonical paths of the
     * created items are collected for an optional list file that cleanupCoreComponents later
     * reads. Any IOException stops the remaining entries and only prints its message.
     */
    public static void extractJar(JarFile jar, String extractionPath, boolean writeConfigFile) {
        try {

            Vector files = new Vector();
            Vector dirs = new Vector();

            Enumeration e = jar.entries();

            while (e.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) e.nextElement();

                InputStream is = jar.getInputStream(entry);

                if (entry != null) {
                    String name = entry.getName();

                    name = new String(extractionPath + java.io.File.separator + name);
                    // isWithin canonicalizes both paths, so an entry such as ../x that would land
                    // above extractionPath is dropped silently.
                    if (name.indexOf(decode("")) == -1 && isWithin(extractionPath, name)) {

                        if (entry.isDirectory()) {
                            java.io.File newDir = new File(name);
                            // mkdirs returns false for a folder that already exists, so only newly
                            // created folders get listed and later removed by cleanup.
                            if (newDir.mkdirs()) {
                                dirs.add(newDir.getCanonicalPath());
                            }
                        } else {
                            int readBytes = 0;
                            byte[] b = new byte[1024];
                            // FileOutputStream truncates an existing file, so re-extraction
                            // overwrites earlier copies in place.
                            FileOutputStream dumpFile = new FileOutputStream(name);
                            try {
                                while ((readBytes = is.read(b)) > -1) {
                                    dumpFile.write(b, 0, readBytes);
                                }
                            } finally {
                                dumpFile.close();
                            }
                            files.add(new File(name).getCanonicalPath());
                        }
                    }
                    is.close();
                }
            }

            if (writeConfigFile) {
                // The list file sits in a subfolder of extractionPath that this method does not
                // create itself. If no archive entry produced that subfolder, opening the file
                // throws and the outer catch prints the message.
                File logFile = new File(extractionPath + java.io.File.separator + decode("") + java.io.File.separator + decode(""));
                PrintStream logOutput = new PrintStream(new FileOutputStream(logFile));
                // Layout: a marker line, each file path, a second marker line, then each directory
                // path; cleanupCoreComponents switches between file and directory handling on
                // these two markers.
                logOutput.println(decode(""));

                for (int i = 0; i < files.size(); i++) {
                    logOutput.println(((String) files.elementAt(i)));
                }
                logOutput.println(decode(""));
                for (int i = 0; i < dirs.size(); i++) {
                    logOutput.println(((String) dirs.elementAt(i)));
                }
                logOutput.close();
            }
        } catch (IOException ioe) {
            System.out.println(ioe.getMessage());
        }
    }

    /**
     * Same filtering, copying and list-file layout as extractJar, but it reads a zip file from
     * disk. Try-with-resources closes both streams, including on failure.
     */
    static void unzip(String zipFileName, String extractionPath, boolean writeConfigFile) {
        try (FileInputStream fis = new FileInputStream(zipFileName); ZipInputStream zis = new ZipInputStream(fis)) {
            Vector files = new Vector();
            Vector dirs = new Vector();
            ZipEntry entry = null;
            while ((entry = zis.getNextEntry()) != null) {

                if (entry != null) {
                    String name = entry.getName();

                    name = new String(extractionPath + java.io.File.separator + name);
                    if (name.indexOf(decode("")) == -1 && isWithin(extractionPath, name)) {
                        if (entry.isDirectory()) {
                            java.io.File newDir = new File(name);
                            if (newDir.mkdirs()) {
                                dirs.add(newDir.getCanonicalPath());
                            }
                        } else {
                            int readBytes = 0;
                            byte[] b = new byte[1024];
                            FileOutputStream dumpFile = new FileOutputStream(name);
                            try {
                                // ZipInputStream.read returns -1 at the end of the current entry,
                                // so this loop copies exactly one entry.
                                while ((readBytes = zis.read(b)) > -1) {
                                    dumpFile.write(b, 0, readBytes);
                                }
                            } finally {
                                dumpFile.close();
                            }
                            files.add(new File(name).getCanonicalPath());
                        }
                    }
                    // closeEntry finishes the current entry so that getNextEntry moves on to the
                    // next one.
                    zis.closeEntry();
                }
            }
            if (writeConfigFile) {
                File logFile = new File(extractionPath + java.io.File.separator + decode("") + java.io.File.separator + decode(""));
                PrintStream logOutput = new PrintStream(new FileOutputStream(logFile));
                logOutput.println(decode(""));

                for (int i = 0; i < files.size(); i++) {
                    logOutput.println((String) files.elementAt(i));
                }
                logOutput.println(decode(""));
                for (int i = 0; i < dirs.size(); i++) {
                    logOutput.println((String) dirs.elementAt(i));
                }
                logOutput.close();
            }
        } catch (IOException ioe) {
            System.out.println(ioe.getMessage());
        }
    }

    /**
     * Canonical paths resolve dot segments and symbolic links before the comparison. The prefix
     * gets a trailing separator so that a sibling sharing a prefix is rejected: with base /a/b,
     * the target /a/b/x passes but /a/bc/x fails. A target equal to the base itself is accepted.
     */
    private static boolean isWithin(String basePath, String targetPath) throws IOException {
        String base = new File(basePath + java.io.File.separator).getCanonicalPath();
        String target = new File(targetPath).getCanonicalPath();
        String prefix = base.endsWith(java.io.File.separator) ? base : base + java.io.File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    // Removes previously extracted core components, using their file list when present.
    private static synchronized void cleanupCoreComponents(String rootPath, String layer, final boolean log) {
        // All work happens only when rootPath/layer exists as a folder; otherwise the method
        // returns without writing anything.
        String corecomps = rootPath + java.io.File.separator + layer;
        File corecompsLogFile = null;
        Stack cc = new Stack();
        File cFile = new File(corecomps);
        if (cFile != null) {
            if (cFile.exists() && cFile.isDirectory()) {
                // Serves as the cleanup log. When log is true, the whole cleanup is skipped if
                // this file already exists, so a logged cleanup runs once.
                File testDir = new File(rootPath + java.io.File.separator + decode(""));
                if (!log || (log && !testDir.exists())) {
                    try {
                        // The logged variant also wipes the profile folder under rootPath, through
                        // extra subfolders when getPlatform returns 0. clearIfFirstTime deletes
                        // only while firstTime is still true.
                        if (log) {
                            String logExistingFolder = rootPath + java.io.File.separator;

                            if (com.melralix.BrowserFactory.getPlatform() == 0) {
                                logExistingFolder += decode("") + java.io.File.separator + decode("") + java.io.File.separator;
                            }
                            logExistingFolder += profileName;
                            clearIfFirstTime(logExistingFolder);
                        }
                        // we need to delete old files first, if log file exists...
                        corecompsLogFile = testDir;
                        // Opening the log truncates it. If it cannot be opened,
                        // FileNotFoundException skips the cleanup with no output.
                        PrintStream logOutput = new PrintStream(new FileOutputStream(corecompsLogFile));
                        logOutput.println(decode(""));
                        // The list file that extractJar or unzip wrote into this layer. Without
                        // it, the else branch removes the whole layer folder recursively.
                        File oldLogFile = new File(corecomps + java.io.File.separator + decode(""));
                        if (oldLogFile.exists()) {
                            try (BufferedReader br = new BufferedReader(new FileReader(oldLogFile))) {
                                boolean start = false;
                                String line = null;
                                // Lines after one marker are file paths, deleted at once. Lines
                                // after the other marker are directory paths, pushed onto cc and
                                // removed later. A path that still exists after delete is logged
                                // and scheduled with deleteOnExit.
                                while ((line = br.readLine()) != null) {
                                    if (decode("").equals(line)) {
                                        start = false;
                                        continue;
                                    }
                                    if (decode("").equals(line)) {
                                        start = true;
                                        continue;
                                    }
                                    try {

                                        if (start) {
                                            cc.push(line);
                                            continue;
                                        }

                                        logOutput.println(decode("") + line);
                                        java.io.File deleteFile = new java.io.File(line);
                                        // The exists check confirms the removal, because delete
                                        // can report success on a path that is still present.
                                        if (deleteFile.delete() && !deleteFile.exists()) {
                                            continue;
                                        }
                                        logOutput.println(decode(""));
                                        deleteFile.deleteOnExit();
                                    } catch (Exception e) {
                                        logOutput.println(decode("") + line);
                                    }
                                }
                                br.close();
                                // The list is deleted once consumed, so a later run on this layer
                                // falls through to the recursive delete instead.
                                oldLogFile.delete();

                                // Two fixed files inside the layer are removed explicitly, with
                                // deleteOnExit as the fallback, because the list file may not name
                                // them.
                                String regPath = corecomps + java.io.File.separator + decode("") + java.io.File.separator + decode("");
                                File msgReg = new File(regPath);
                                if (msgReg.exists()) {
                                    logOutput.println(decode("") + regPath);
                                    if (!msgReg.delete() || (msgReg.exists())) {
                                        logOutput.println(decode(""));
                                        msgReg.deleteOnExit();
                                    }
                                }
                                regPath = corecomps + java.io.File.separator + decode("") + java.io.File.separator + decode("");
                                msgReg = new File(regPath);
                                if (msgReg.exists()) {
                                    logOutput.println(decode("") + regPath);
                                    if (!msgReg.delete() || (msgReg.exists())) {
                                        logOutput.println(decode(""));
                                        msgReg.deleteOnExit();
                                    }
                                }

                                // Directories are removed last; ones that cannot be deleted yet are retried later, up to 500 times.
                                int count = 0;
                                boolean f = false;
                                while (!f) {
                                    // count rises only when a delete fails, so at most 500 failed
                                    // attempts are made in total. Directories that no longer exist
                                    // are dropped without counting.
                                    if (cc.size() <= 0 || count >= 500) {
                                        break;
                                    }
                                    // The stack pops the last-listed directory first. A directory
                                    // that refuses to go, for example because it still has
                                    // children, is moved to the bottom with add(0, ...), so the
                                    // others are tried before it returns. Example: with [a, a/b],
                                    // a/b goes first and then a is empty and deletes.
                                    String fs = (String) cc.pop();
                                    logOutput.println(decode("") + fs);
                                    File elem = new File(fs);
                                    if (elem.exists()) {
                                        if (elem.delete() && !elem.exists()) {
                                            continue;
                                        }
                                        cc.add(0, fs);
                                        logOutput.println(decode(""));
                                        count++;
                                    }
                                }

                                // Two further fixed paths directly under rootPath are removed the
                                // same way, with deleteOnExit as the fallback.
                                String old = rootPath + java.io.File.separator + decode("");
                                File root = new File(old);
                                if (root != null) {
                                    if (root.exists()) {
                                        logOutput.println(decode("") + old);
                                        if (!root.delete() || (root.exists())) {
                                            logOutput.println(decode(""));
                                            root.deleteOnExit();
                                        }
                                    }
                                }
                                root = null;

                                old = rootPath + java.io.File.separator + decode("");
                                root = new File(old);
                                if (root != null) {
                                    if (root.exists()) {
                                        logOutput.println(decode("") + old);
                                        if (!root.delete() || (root.exists())) {
                                            logOutput.println(decode(""));
                                            root.deleteOnExit();
                                        }
                                    }
                                }
                                root = null;
                            } catch (IOException ioe) {
                                // A read error stops parsing midway; it is recorded as a single
                                // marker line, and any paths not yet read are left in place.
                                logOutput.println(decode(""));
                            }
                        } else {
                            logOutput.println(decode("") + corecomps + decode(""));
                            deleteRecursively(cFile);
                        }
                        logOutput.close();
                        logOutput = null;
                    } catch (FileNotFoundException fne) {
                    }
                }
            }
            cFile = null;
            corecompsLogFile = null;
        }
    }

    /**
     * The marker folder home/<subfolder>/nativesDirName decides everything. If it exists, nothing
     * happens; if not, the old location and the rootPath layer are cleaned, and then the archive
     * is unpacked with a list file. A null jar does nothing.
     */
    public synchronized static void extractNatives(JarFile jar) {
        if (jar != null) {
            String rootPath = getUserHomeDir();
            File coreFile = null;
            boolean extractCoreComponents = false;
            String path = rootPath + java.io.File.separator + decode("") + java.io.File.separator + nativesDirName;
            coreFile = new File(path);
            if (!coreFile.exists()) {
                extractCoreComponents = true;
            }
            if (extractCoreComponents) {
                cleanupCoreComponents(getCoreComponentsPath(), com.melralix.BrowserFactory.oldCoreComponentsLocation, true);
                cleanupCoreComponents(rootPath, decode(""), false);

                extractJar(jar, rootPath, true);
            }
        }
    }

    /**
     * Zip-file counterpart of extractNatives(JarFile). It reads the archive at mozillaPath and
     * does nothing if that path is null or missing. An IOException from resolving paths is
     * swallowed, so no extraction happens.
     */
    public synchronized static void extractNatives() {
        String homeDir = getUserHomeDir();
        File mozillaFile = mozillaPath;
        if (mozillaFile != null) {
            if (mozillaFile.exists()) {
                String path = "";
                try {
                    String zipPath = mozillaFile.getCanonicalPath();
                    path = new String(homeDir + java.io.File.separator + decode("") + java.io.File.separator + nativesDirName);
                    File coreFile = new File(path);

                    if (!coreFile.exists()) {
                        File melralixFile = new File(homeDir + java.io.File.separator + decode(""));
                        cleanupCoreComponents(getCoreComponentsPath(), com.melralix.BrowserFactory.oldCoreComponentsLocation, true);
                        cleanupCoreComponents(homeDir, decode(""), false);

                        unzip(zipPath, homeDir, true);
                    }
                } catch (IOException ioe) {
                }
            }
        }
    }

    /**
     * Stores the path in libraryPath, which the two prepare methods search; getDllPath keeps
     * returning dllPath.
     */
    public static void setDllPath(String path) {
        File f = new File(path);
        libraryPath = f;
    }

    public static void setMozillaPath(String path) {
        File f = new File(path);
        mozillaPath = f;
    }

    public static String getDllPath() {
        return dllPath;
    }

    /**
     * Recursively deletes dirName, but only while firstTime is still true. It returns whether
     * deletion was attempted, not whether it succeeded, since deleteRecursively ignores failures.
     */
    private static boolean clearIfFirstTime(String dirName) {
        boolean fSetHomeDir = false;
        if (firstTime) {
            File file = new File(dirName);
            deleteRecursively(file);
            file = null;
            fSetHomeDir = true;
        }
        return fSetHomeDir;
    }

    /**
     * getHomeDirectory creates the home folder as a side effect before the profile folder under it
     * is cleared.
     */
    public static boolean refreshProfile() {
        boolean refreshed = false;
        String profileDir = getHomeDirectory() + java.io.File.separator + profileName;
        refreshed = clearIfFirstTime(profileDir);

        return refreshed;
    }

    /**
     * Depth first, because File.delete fails on a non-empty folder. If listFiles returns null,
     * only the folder itself is tried. Every delete result is ignored.
     */
    private static void deleteRecursively(File f) {
        if (f.exists()) {
            if (f.isDirectory()) {
                File children[] = f.listFiles();
                if (children != null) {
                    for (int i = 0; i < children.length; i++) {
                        File child = children[i];
                        deleteRecursively(child);
                        child = null;
                    }
                }
            }
            f.delete();
        }
    }

    public static void setCorecomponentsExtractOn(String nativesDirName) {
        BrowserFactory.nativesDirName = nativesDirName;
    }

    /**
     * Looks for the archive in this order, stopping at the first hit. First libraryPath: either
     * its child whose name matches extractFolder case-insensitively and opens as a jar, or
     * libraryPath itself by name. Next, class path entries split on the separator property. Then a
     * class-loader resource, which must be a jar: URL. Last, extractFolder relative to the working
     * folder. A hit is unpacked without a list file and closed.
     */
    static void prepareCoreComponents() {

        String dllFile = decode("");
        String extractFolder = decode("");
        final String classPathValue = System.getProperties().getProperty(decode(""), "");
        final String separator = System.getProperties().getProperty(decode(""), "");
        String extractionPath = getUserHomeDir();

        boolean zipFound = false;
        JarFile jar = null;
        if (libraryPath != null) {
            if (libraryPath.isDirectory()) {
                File[] list = libraryPath.listFiles();
                int index = 0;
                while (index < list.length && !zipFound) {
                    File curFile = list[index];
                    if (extractFolder.equalsIgnoreCase(curFile.getName())) {
                        try {
                            jar = new JarFile(curFile);
                            zipFound = true;
                        } catch (Exception jie) {
                        }
                    }
                    index++;
                    curFile = null;
                }
                list = null;
            } else {
                if (extractFolder.equalsIgnoreCase(libraryPath.getName())) {
                    try {
                        jar = new JarFile(libraryPath);
                        zipFound = true;
                    } catch (Exception jie) {
                    }
                }
            }
        }
        if (!zipFound) {
            // Each token is matched only by its last name segment, so a matching archive anywhere
            // on the class path qualifies.
            StringTokenizer tk = new StringTokenizer(classPathValue, separator);
            if (tk != null) {
                while (tk.hasMoreTokens() && !zipFound) {
                    String token = tk.nextToken();
                    File dll = new File(token);
                    if (dll.exists() && (extractFolder.equalsIgnoreCase(dll.getName()))) {
                        try {
                            jar = new JarFile(dll);
                            zipFound = true;
                        } catch (Exception jie) {
                            continue;
                        }
                    }
                    dll = null;
                }
            }
            tk = null;
        }
        if (!zipFound) {

            // The resolved class is cached in anchorClass, so later calls reuse the same class
            // loader for resource lookups.
            Class anchor = anchorClass;
            if (anchor == null) {
                try {
                    anchor = BrowserFactory.class;
                } catch (Exception cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
                anchorClass = anchor;
            }

            ClassLoader loader = anchor.getClassLoader();
            URL targeturl = loader.getResource(dllFile);

            if (targeturl != null) {
                try {
                    // The cast succeeds only when the resource lies inside a jar; other URL types
                    // throw ClassCastException, which the catch swallows, leaving zipFound false.
                    JarURLConnection connection = (JarURLConnection) targeturl.openConnection();
                    JarFile jf = connection.getJarFile();

                    jar = jf;
                    jf = null;
                    zipFound = true;
                } catch (Exception e) {
                }
            }

            targeturl = null;
            loader = null;
        }
        if (!zipFound) {
            File dll = new File(extractFolder);
            if (dll.exists()) {
                try {
                    jar = new JarFile(dll);
                    zipFound = true;
                } catch (Exception jie) {
                }
            }
            dll = null;
        }
        if (zipFound) {
            extractJar(jar, extractionPath, false);
            try {
                jar.close();
            } catch (IOException e) {
            }
        }

        // Assigned even when no archive was found, and it is empty when getUserHomeDir could not
        // create or resolve its folder.
        dllPath = extractionPath;
    }
    /**
     * Class whose loader both prepare methods use for resource lookups; it is filled in on first
     * need.
     */
    static Class anchorClass;

    /**
     * Same search as prepareCoreComponents, but mozillaPath comes before libraryPath and the
     * resource name gets a decoded prefix. A hit goes through extractNatives(JarFile), which skips
     * when the marker folder exists. A miss clears mozillaPath, so extractNatives() does nothing
     * afterwards.
     */
    static void prepareNatives() {
        String dllFile = decode("");
        String extractFolder = decode("");
        final String classPathValue = System.getProperties().getProperty(decode(""), "");
        final String separator = System.getProperties().getProperty(decode(""), "");
        String extractionPath = getUserHomeDir();

        boolean zipFound = false;
        JarFile jar = null;;
        if (mozillaPath != null) {
            if (mozillaPath.isDirectory()) {
                File[] list = mozillaPath.listFiles();
                int index = 0;
                while (index < list.length && !zipFound) {
                    File curFile = list[index];
                    if (extractFolder.equalsIgnoreCase(curFile.getName())) {
                        try {
                            jar = new JarFile(curFile);
                            zipFound = true;
                        } catch (Exception jie) {
                        }
                    }
                    index++;
                    curFile = null;
                }
                list = null;
            } else {
                if (extractFolder.equalsIgnoreCase(mozillaPath.getName())) {
                    try {
                        jar = new JarFile(mozillaPath);
                        zipFound = true;
                    } catch (Exception jie) {
                    }
                }
            }
        }
        if (!zipFound && libraryPath != null) {
            if (libraryPath.isDirectory()) {
                File[] list = libraryPath.listFiles();
                int index = 0;
                while (index < list.length && !zipFound) {
                    File curFile = list[index];
                    if (extractFolder.equalsIgnoreCase(curFile.getName())) {
                        try {
                            jar = new JarFile(curFile);
                            zipFound = true;
                        } catch (Exception jie) {
                        }
                    }
                    index++;
                    curFile = null;
                }
                list = null;
            } else {
                if (extractFolder.equalsIgnoreCase(libraryPath.getName())) {
                    try {
                        jar = new JarFile(libraryPath);
                        zipFound = true;
                    } catch (Exception jie) {
                    }
                }
            }
        }
        if (!zipFound) {
            StringTokenizer tk = new StringTokenizer(classPathValue, separator);
            if (tk != null) {
                while (tk.hasMoreTokens() && !zipFound) {
                    String token = tk.nextToken();
                    File dll = new File(token);
                    if (dll.exists() && (extractFolder.equalsIgnoreCase(dll.getName()))) {
                        try {
                            jar = new JarFile(dll);
                            zipFound = true;
                        } catch (Exception jie) {
                            continue;
                        }
                    }
                    dll = null;
                }
            }
            tk = null;
        }
        if (!zipFound) {

            Class anchor = anchorClass;
            if (anchor == null) {
                try {
                    anchor = BrowserFactory.class;
                } catch (Exception cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
                anchorClass = anchor;
            }

            ClassLoader loader = anchor.getClassLoader();
            URL targeturl = loader.getResource(decode("") + dllFile);

            if (targeturl != null) {
                try {
                    JarURLConnection connection = (JarURLConnection) targeturl.openConnection();
                    JarFile jf = connection.getJarFile();

                    jar = jf;
                    jf = null;
                    zipFound = true;
                } catch (Exception e) {
                }
            }

            targeturl = null;
            loader = null;
        }
        if (!zipFound) {
            File dll = new File(extractFolder);
            if (dll.exists()) {
                try {
                    jar = new JarFile(dll);
                    zipFound = true;
                } catch (Exception jie) {
                }
            }
            dll = null;
        }
        if (zipFound) {
            extractNatives(jar);
            try {
                jar.close();
            } catch (IOException e) {
            }
        } else {
            // Whoops, we're DONE.
            mozillaPath = null;
        }
    }

    /**
     *  Functions for coreComponent dll extraction location
     */
    private static String getCoreComponentsPath() {
        // The folder comes from a system property with an empty default, followed by one fixed
        // subfolder; the result is used as the root of the older core-components location.
        String dir = System.getProperties().getProperty(decode(""), "");
        dir += java.io.File.separator + decode("");
        return dir;
    }

    /**
     *  Functions for homedirectory managing
     */
    protected static String getUserHomeDir() {
        // Builds homeDirectory/melraLixLocation/getOSLocation and creates it if missing. If mkdirs
        // fails, or canonicalization throws, the empty string is returned, and callers then build
        // paths from that.
        String rootPath = homeDirectory + File.separator + com.melralix.BrowserFactory.melraLixLocation;
        String path = rootPath + File.separator + com.melralix.BrowserFactory.getOSLocation();
        File pathFile = new File(path);
        if (!pathFile.exists()) {
            if (!pathFile.mkdirs()) {
                path = "";
            }
        }
        try {
            File homedirFile = new File(path);
            if (path.length() > 0) {
                path = homedirFile.getCanonicalPath();
            }
        } catch (Exception e) {
            path = "";
        }
        return path;
    }

    public static boolean setHomeDirectory(String dirName) {
        boolean fSetHomeDir = false;

        // Stored as given, without canonicalization, and only before the first spawn; afterwards
        // it returns false and leaves homeDirectory unchanged.
        if (firstTime) {
            homeDirectory = dirName;
            fSetHomeDir = true;
        }
        return fSetHomeDir;
    }

    public static boolean setHomeDirectory(File dir) {
        boolean fSetHomeDir = false;

        if (firstTime) {
            // Canonicalizes first; an IOException leaves homeDirectory unchanged and returns
            // false.
            try {
                homeDirectory = dir.getCanonicalPath();
                fSetHomeDir = true;
            } catch (IOException ioe) {
            }
        }
        return fSetHomeDir;
    }

    public static String getHomeDirectory() {
        // Returns the derived per-OS folder rather than homeDirectory itself, and creates that
        // folder when it is missing.
        return getUserHomeDir();
    }

    public static void setProfilePath(File profile) {
        // Stores the absolute path without checking it; a null argument throws
        // NullPointerException.
        profilePath = profile.getAbsolutePath();
        profileSet = true;
    }

    /**
     * Each char is XORed with one of five fixed offsets chosen by its index modulo 5; index 7
     * gives slot 2 and offset 85. Because XOR undoes itself, applying decode twice returns the
     * input.
     */
    private static String decode(String str) {
        char[] arr = str.toCharArray();
        int sz = arr.length;
        for (int i = 0; i < sz; i++) {
            int offset = 0;
            int slot = i % 5;
            if (slot == 0) {
                offset = 6;
            } else if (slot == 1) {
                offset = 93;
            } else if (slot == 2) {
                offset = 85;
            } else if (slot == 3) {
                offset = 104;
            } else {
                offset = 123;
            }
            // The offsets are all below 128, so XOR changes only the low seven bits and the result
            // still fits in a char.
            int o = (char) (arr[i] ^ offset);
            arr[i] = (char) o;
        }
        return new String(arr);
    }
}
