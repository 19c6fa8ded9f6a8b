/*
 * Locates, unpacks and loads the native browser components, then hands out browser canvases and
 * passes input and interception settings on to NativeBrowserCanvas. loadWRLibrary does its work
 * once: extractLibrary finds a jar in a configured path, a path-list system property, the class
 * loader or the working directory, and unpacks it into the per-user directory from getUserHomeDir.
 * The library there is then loaded with System.load, and native paths and license data are passed
 * on. spawnMozilla first runs extractMozilla, which finds a second jar and, through
 * extractNatives, replaces old component trees with a fresh extraction only when the current
 * version directory is missing. All state is static, and once a browser is spawned the home
 * directory can no longer be changed and profile trees can no longer be deleted.
 */
package com.melralix.windows;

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
import java.lang.reflect.Field;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Static-only facade whose methods share the static fields below, so configuration setters must
 * run before loadWRLibrary or spawnMozilla for those calls to see them.
 */
public class BrowserFactory {

  /**
   * Searched first by extractLibrary and second by extractMozilla; it may name a directory, whose
   * entries are compared by name, or the jar file itself.
   */
  static File libraryPath = null;
  /**
   * Searched first by extractMozilla and reset to null when that search finds no jar.
   */
  static File mozillaPath = null;
  /**
   * Set together with profileSet by setProfilePath; when profileSet is true, loadWRLibrary passes
   * this to initPathsWithProfile instead of calling initPaths.
   */
  static String profilePath = null;
  static boolean profileSet = false;
  /**
   * Directory holding the extracted native library; extractLibrary sets it to the per-user
   * directory, which is empty when that directory cannot be created.
   */
  protected static String dllPath = new String("");
  /**
   * Built in loadWRLibrary from the per-user directory and passed to the native initialisers.
   */
  protected static String mozPath;
  /**
   * Base of the per-user directory, read once from a system property with an empty default;
   * setHomeDirectory replaces it only while no browser has been spawned.
   */
  private static String homeDirectory = System.getProperties().getProperty(unscramble(""), "");
  static String profileDirName = unscramble("");
  /**
   * Guard that lets loadWRLibrary do its work only on its first call.
   */
  protected static boolean FirstTime = true;
  /**
   * License data stored by setLicenseData and passed to native code only during the first
   * loadWRLibrary call.
   */
  protected static String strUserName = new String();
  protected static String strLicenseKey = new String();
  protected static final String VERSION = "";
  static boolean enabled = true;
  /**
   * Set by both spawn methods and never cleared here; once it is true, setHomeDirectory and
   * deleteTree refuse to act.
   */
  private static boolean browserSpawned = false;
  /**
   * Names the version subdirectory whose presence tells extractNatives that components are already
   * extracted; setCorecomponentsExtractOn can replace it.
   */
  protected static String ccVersion = unscramble("");
  /**
   * wrClass and factoryClass default to BrowserFactory.class on first use when still null; wrClass
   * is the class whose static field unloadExistingWRLibrary edits, and factoryClass supplies the
   * class loader for resource lookups.
   */
  static Class wrClass;
  static Class factoryClass;

  public static void setLibraryPath(File path) {
    libraryPath = path;
  }

  public static void setMozillaPath(File path) {
    mozillaPath = path;
  }

  public static native void releasePointer(int pointer);

  public static String getMelralixVersion() {
    return unscramble("");
  }

  public static String getIEVersion() {
    return NativeBrowserCanvas.getIEVersion();
  }

  /**
   * Only NativeBrowserCanvas instances are torn down; any other canvas, or null, is ignored. The
   * native side is released first, then a garbage collection is requested.
   */
  public static synchronized void destroyBrowser(IBrowserCanvas ibc) {
    if (ibc instanceof NativeBrowserCanvas) {
      NativeBrowserCanvas nbc = (NativeBrowserCanvas) ibc;
      nbc.destroyNative();
      nbc = null;
      ibc = null;
      System.gc();
    }
  }

  public static synchronized void setKeyCodeState(int keyCode, int addKeyCode, boolean newstate) {
    NativeBrowserCanvas.setKeyCodeState(keyCode, addKeyCode, newstate);
  }

  /**
   * Uses reflection on wrClass to find a declared static field with a given name, reads it as a
   * Vector of library path strings and removes every entry that contains a marker substring,
   * holding the vector's own lock. Only the first field with that name is processed. Any
   * exception, including one from a null or non-Vector value, is swallowed.
   */
  public static synchronized void unloadExistingWRLibrary() {
    String libName = null;
    Class targetClass = wrClass;
    if (targetClass == null) {
      wrClass = targetClass = BrowserFactory.class;
    }
    Field field[] = targetClass.getDeclaredFields();
    for (int i = 0; i < field.length; i++) {
      if (unscramble("").equals(field[i].getName())) {
        try {
          field[i].setAccessible(true);
          Vector v = (Vector) field[i].get(null);
          synchronized (v) {
            if (v != null) {
              for (int j = 0; j < v.size(); j++) {
                libName = (String) v.elementAt(j);
                if (libName.indexOf(unscramble("")) != -1) {
                  v.remove(libName);
                  // Step back so the element that slid into slot j is checked too: with [a, xM,
                  // yM] and marker M, removing xM at j=1 moves yM to index 1, which the next pass
                  // visits.
                  j--;
                }
              }
            }
          }
          break;
        } catch (Exception ignored) {
        }
      }
    }
  }

  /**
   * Searches for the library jar in a fixed order and stops at the first hit: libraryPath, each
   * entry of a path-list system property, the jar holding a named resource on the factory class
   * loader, and last a file with the jar's name relative to the working directory. A found jar is
   * unpacked into the per-user directory without a remove list. Open failures are swallowed, so
   * the search moves on to the next place.
   */
  private static void extractLibrary() {
    String dllname = unscramble("");
    String jarname = unscramble("");
    String pathString = System.getProperties().getProperty(unscramble(""), "");
    String pathSeperator = System.getProperties().getProperty(unscramble(""), "");
    String sHomeDir = getUserHomeDir();
    JarFile jf = null;
    boolean foundJar = false;
    // A directory is scanned for a case-insensitive name match; a plain file counts only if its
    // own name matches.
    if (libraryPath != null) {
      if (libraryPath.isDirectory()) {
        File rgfilen[] = libraryPath.listFiles();
        for (int i = 0; i < rgfilen.length; i++) {
          if (jarname.equalsIgnoreCase(rgfilen[i].getName())) {
            try {
              jf = new JarFile(rgfilen[i]);
              foundJar = true;
              break;
            } catch (Exception ignored) {
            }
          }
        }
      } else if (jarname.equalsIgnoreCase(libraryPath.getName())) {
        try {
          jf = new JarFile(libraryPath);
          foundJar = true;
        } catch (Exception ignored) {
        }
      }
    }
    if (!foundJar) {
      // Each token is a whole path; it counts only if it exists and its last name element equals
      // the jar name, ignoring case.
      StringTokenizer st = new StringTokenizer(pathString, pathSeperator);
      if (st != null) {
        while (st.hasMoreTokens() && !foundJar) {
          String curToken = st.nextToken();
          File f = new File(curToken);
          if (f.exists()) {
            if (jarname.equalsIgnoreCase(f.getName())) {
              try {
                jf = new JarFile(f);
                foundJar = true;
              } catch (Exception ignored) {
              }
            }
          }
        }
      }
    }
    if (!foundJar) {
      Class factory = factoryClass;
      if (factory == null) {
        factoryClass = factory = BrowserFactory.class;
      }
      URL u = factory.getClassLoader().getResource(dllname);
      if (u != null) {
        try {
          // Works only when the resource URL points inside a jar; any other URL kind fails the
          // cast, the exception is swallowed and the next fallback is tried.
          JarURLConnection juc = (JarURLConnection) u.openConnection();
          jf = juc.getJarFile();
          foundJar = true;
        } catch (Exception ignored) {
        }
      }
    }
    if (!foundJar) {
      File jarFile = new File(jarname);
      if (jarFile.exists()) {
        try {
          jf = new JarFile(jarFile);
          foundJar = true;
        } catch (Exception ignored) {
        }
      }
    }
    if (foundJar) {
      extractJar(jf, sHomeDir, false);
      try {
        jf.close();
      } catch (IOException ignored) {
      }
    }
    // Set whether or not a jar was found, so loadWRLibrary still tries to load from the per-user
    // directory; an empty home path leaves dllPath empty and the load is skipped.
    dllPath = sHomeDir;
  }

  /**
   * Runs the same search as extractLibrary, but checks mozillaPath before libraryPath and uses a
   * prefixed resource name for the class loader lookup. A found jar goes to extractNatives, which
   * decides whether anything is unpacked. If nothing is found, mozillaPath is cleared, so a later
   * call searches without it.
   */
  private static void extractMozilla() {
    String dllname = unscramble("");
    String jarname = unscramble("");
    String pathString = System.getProperties().getProperty(unscramble(""), "");
    String pathSeperator = System.getProperties().getProperty(unscramble(""), "");
    // Called only so the per-user directory gets created; the returned path is discarded.
    getUserHomeDir();
    JarFile jf = null;
    boolean foundJar = false;
    if (mozillaPath != null) {
      if (mozillaPath.isDirectory()) {
        File rgfilen[] = mozillaPath.listFiles();
        for (int i = 0; i < rgfilen.length; i++) {
          if (jarname.equalsIgnoreCase(rgfilen[i].getName())) {
            try {
              jf = new JarFile(rgfilen[i]);
              foundJar = true;
              break;
            } catch (Exception ignored) {
            }
          }
        }
      } else if (jarname.equalsIgnoreCase(mozillaPath.getName())) {
        try {
          jf = new JarFile(mozillaPath);
          foundJar = true;
        } catch (Exception ignored) {
        }
      }
    }
    if (!foundJar && libraryPath != null) {
      if (libraryPath.isDirectory()) {
        File rgfilen[] = libraryPath.listFiles();

        for (int i = 0; i < rgfilen.length; i++) {
          if (jarname.equalsIgnoreCase(rgfilen[i].getName())) {
            try {
              jf = new JarFile(rgfilen[i]);
              foundJar = true;
              break;
            } catch (Exception ignored) {
            }
          }
        }
      } else if (jarname.equalsIgnoreCase(libraryPath.getName())) {
        try {
          jf = new JarFile(libraryPath);
          foundJar = true;
        } catch (Exception ignored) {
        }
      }
    }
    if (!foundJar) {
      StringTokenizer st = new StringTokenizer(pathString, pathSeperator);
      if (st != null) {
        while (st.hasMoreTokens() && !foundJar) {
          String curToken = st.nextToken();
          File f = new File(curToken);
          if (f.exists()) {
            if (jarname.equalsIgnoreCase(f.getName())) {
              try {
                jf = new JarFile(f);
                foundJar = true;
              } catch (Exception ignored) {
              }
            }
          }
        }
      }
    }
    if (!foundJar) {
      Class factory = factoryClass;
      if (factory == null) {
        factoryClass = factory = BrowserFactory.class;
      }
      URL u = factory.getClassLoader().getResource(new StringBuffer(unscramble("")).append(dllname).toString());
      if (u != null) {
        try {
          JarURLConnection juc = (JarURLConnection) u.openConnection();
          jf = juc.getJarFile();
          foundJar = true;
        } catch (Exception ignored) {
        }
      }
    }
    if (!foundJar) {
      File jarFile = new File(jarname);
      if (jarFile.exists()) {
        try {
          jf = new JarFile(jarFile);
          foundJar = true;
        } catch (Exception ignored) {
        }
      }
    }
    if (foundJar) {
      extractNatives(jf);
      try {
        jf.close();
      } catch (IOException ignored) {
      }
      return;
    }
    mozillaPath = null;
  }

  /**
   * Because FirstTime is cleared before anything else runs, later calls return at once even when
   * the first attempt failed to load the library.
   */
  public static synchronized void loadWRLibrary() {
    if (FirstTime) {
      FirstTime = false;
      extractLibrary();

      try {
        boolean temp;

        // The emptiness check must come before getAbsolutePath, because an empty path resolves to
        // the working directory and would look non-empty afterwards.
        if (dllPath.length() > 0) {
          temp = true;
        } else {
          temp = false;
        }

        dllPath = new File(dllPath).getAbsolutePath();
        // Runs between extraction and System.load, and its removals happen even when no load
        // follows.
        unloadExistingWRLibrary();

        if (temp) {
          System.load(new StringBuffer(String.valueOf(dllPath)).append(File.separator).append(unscramble("")).toString());
        }
      } catch (UnsatisfiedLinkError linkerror) {
        System.out.println(unscramble(""));
        System.out.println(unscramble(""));
        System.out.println(linkerror.getMessage());
      }

      String javaClasspath = System.getProperties().getProperty(unscramble(""), "");

      mozPath = new StringBuffer(String.valueOf(getUserHomeDir())).append(File.separator).append(unscramble("")).toString();
      // The profile variant is used only if setProfilePath ran before this first call.
      if (profileSet) {
        NativeBrowserCanvas.initPathsWithProfile(javaClasspath, mozPath, strUserName, strLicenseKey, profilePath);
      } else {
        NativeBrowserCanvas.initPaths(javaClasspath, mozPath, strUserName, strLicenseKey);
      }
    }
  }

  /**
   * Extraction runs on every call, but extractNatives skips unpacking once the version directory
   * exists. Setting browserSpawned blocks any later home directory change and profile deletion.
   */
  public static synchronized MozillaBrowserCanvas spawnMozilla() {
    extractMozilla();
    browserSpawned = true;

    return new MozillaBrowserCanvas();
  }

  /**
   * Unlike spawnMozilla, no extraction happens here.
   */
  public static synchronized IEBrowserCanvas spawnInternetExplorer() {
    browserSpawned = true;

    return new IEBrowserCanvas();
  }

  /**
   * The popup is created for its constructor's effects, and no reference to it is kept.
   */
  public static synchronized void spawnPopup(IBrowserCanvas newBCanvas, int height) {
    new PopupFrame(newBCanvas, height);
  }

  /**
   * Creates a new canvas of the same kind on the given native window handle: a name match on the
   * browser type gives a Mozilla canvas, and any other type gives an IE canvas. This method does
   * not destroy the old canvas.
   */
  public static IBrowserCanvas doReparenting(IBrowserCanvas oldBCanvas, int newWindow) {
    IBrowserCanvas newBCanvas;

    if (oldBCanvas.getBrowserType().equalsIgnoreCase(unscramble(""))) {
      newBCanvas = new MozillaBrowserCanvas(newWindow);
    } else {
      newBCanvas = new IEBrowserCanvas(newWindow);
    }

    return newBCanvas;
  }

  /**
   * Unpacks a zip file below directoryName and, if asked, writes a list of what it created: a
   * marker line, the canonical paths of written files, a second marker line, then the directories.
   * An IOException stops extraction at that entry, and its message is only printed.
   */
  public static void extractZip(String fileName, String directoryName, boolean writeRemoveScript) {
    try (FileInputStream fileInputStream = new FileInputStream(fileName); ZipInputStream inStream = new ZipInputStream(fileInputStream)) {
      Vector files = new Vector();
      Vector directories = new Vector();
      ZipEntry zipentry;

      while ((zipentry = inStream.getNextEntry()) != null) {
        String entryName = zipentry.getName();
        String directoryEntry = new StringBuffer(String.valueOf(directoryName)).append(File.separatorChar).append(entryName).toString();

        // Entries whose destination path contains a marker substring are skipped but still closed.
        if (directoryEntry.indexOf(unscramble("")) == -1) {
          if (zipentry.isDirectory()) {
            File dir = new File(directoryEntry);

            // Only directories that mkdirs actually created are recorded, so directories that
            // already existed are never listed for removal.
            if (dir.mkdirs()) {
              directories.add(dir.getCanonicalPath());
            }
          } else {
            byte[] buf = new byte[1024];
            int len;
            // A file entry whose parent directory does not exist yet makes this constructor throw,
            // which ends the whole extraction through the outer catch.
            try (FileOutputStream fileOutputStream = new FileOutputStream(directoryEntry)) {
              while ((len = inStream.read(buf)) > -1) {
                fileOutputStream.write(buf, 0, len);
              }
            }

            File createdFile = new File(directoryEntry);
            files.add(createdFile.getCanonicalPath());
          }
        }

        inStream.closeEntry();
      }

      if (writeRemoveScript) {
        // The list file goes into a subdirectory of the target, which must already exist;
        // otherwise opening the stream fails and the catch only prints the message.
        File f = new File(new StringBuffer(String.valueOf(directoryName)).append(File.separatorChar).append(unscramble("")).append(File.separatorChar).append(unscramble("")).toString());
        PrintStream script = new PrintStream(new FileOutputStream(f));

        script.println(unscramble(""));

        for (int i = 0; i < files.size(); i++) {
          script.println((String) files.elementAt(i));
        }

        script.println(unscramble(""));

        for (int i = 0; i < directories.size(); i++) {
          script.println((String) directories.elementAt(i));
        }

        script.close();
      }
    } catch (IOException e) {
      System.out.println(e.getMessage());
    }
  }

  /**
   * Copies a jar entry into the caller's buffer in place, reading the entry twice: the first pass
   * only counts bytes, and the second copies as many as fit. For a 20000-byte entry and a
   * 16384-byte buffer, sizeCount becomes 20000 and 16384 bytes are copied; buffer bytes past a
   * shorter entry keep their old contents.
   */
  public static void extractFileFromJAR(JarFile jarFile, String jarName, String fileName, byte[] createdZipStream) {
    try {
      ZipEntry entry = jarFile.getEntry(fileName);
      InputStream tmpStream = jarFile.getInputStream(entry);
      int len = 0;
      int sizeCount = 0;
      byte[] tmpBuffer = new byte[16384];

      // first pass only measures the entry size
      while ((len = tmpStream.read(tmpBuffer)) > -1) {
        sizeCount += len;
      }

      byte[] zipstream = createdZipStream;

      tmpStream.close();
      tmpStream = jarFile.getInputStream(entry);
      // Math.min keeps the read inside the buffer when the entry is larger than it.
      tmpStream.readNBytes(zipstream, 0, Math.min(sizeCount, zipstream.length));
      tmpStream.close();
    } catch (IOException ioexception) {
      System.out.println(new StringBuffer(unscramble("")).append(fileName).append("").toString());
    }
  }

  /**
   * Works like extractZip, but walks the JarFile's entry list and opens each entry on its own. The
   * optional list written at the end holds created files, then created directories, between marker
   * lines, which is the two-section shape cleanOldComponents reads back.
   */
  public static void extractJar(JarFile jarFile, String extractToDirectory, boolean writeRemoveScript) {
    try {
      Vector filesCreated = new Vector();
      Vector dirsCreated = new Vector();
      Enumeration enum0 = jarFile.entries();

      while (enum0.hasMoreElements()) {
        ZipEntry ze = (ZipEntry) enum0.nextElement();
        InputStream zip = jarFile.getInputStream(ze);

        if (ze != null) {
          String name = ze.getName();
          String zeFileName = new StringBuffer(String.valueOf(extractToDirectory)).append(File.separatorChar).append(name).toString();

          // Entries whose target path contains a marker substring are skipped, though their stream
          // is still closed below.
          if (zeFileName.indexOf(unscramble("")) == -1) {
            if (!ze.isDirectory()) {
              byte[] buf = new byte[1024];
              int len;
              try (FileOutputStream fileOutputStream = new FileOutputStream(zeFileName)) {
                while ((len = zip.read(buf)) > -1) {
                  fileOutputStream.write(buf, 0, len);
                }
              }

              File ok = new File(zeFileName);
              filesCreated.add(ok.getCanonicalPath());
            } else {
              File newDir = new File(zeFileName);

              // mkdirs returns false for a directory that already exists, so only newly created
              // ones are recorded for later removal.
              if (newDir.mkdirs()) {
                dirsCreated.add(newDir.getCanonicalPath());
              }
            }
          }

          zip.close();
        } else {
          break;
        }
      }

      if (writeRemoveScript) {
        File f = new File(new StringBuffer(String.valueOf(extractToDirectory)).append(File.separatorChar).append(unscramble("")).append(File.separatorChar).append(unscramble("")).toString());
        PrintStream script = new PrintStream(new FileOutputStream(f));

        script.println(unscramble(""));

        for (int i = 0; i < filesCreated.size(); i++) {
          script.println((String) filesCreated.elementAt(i));
        }

        script.println(unscramble(""));

        for (int i = 0; i < dirsCreated.size(); i++) {
          script.println((String) dirsCreated.elementAt(i));
        }

        script.close();
      }
    } catch (IOException e) {
      System.out.println(e.getMessage());
    }
  }

  /**
   * Removes an earlier extracted version tree using the list file stored inside it, and logs each
   * step to a script file in extractToDirectory. It acts only when the version directory exists
   * and, when deleteProfile is set, only when that script file is not already present; the profile
   * tree is then deleted first. Without a list file, the whole version directory is deleted
   * recursively instead. If the script cannot be opened, nothing is done apart from any profile
   * deletion already made.
   */
  private static synchronized void cleanOldComponents(String extractToDirectory, String verDirName, boolean deleteProfile) {
    String verDirPath = new StringBuffer(String.valueOf(extractToDirectory)).append(File.separatorChar).append(verDirName).toString();
    Stack filesToDelete = new Stack();
    boolean isDirHashMark = false;
    File oldVerDir = new File(verDirPath);

    if (oldVerDir.exists() && oldVerDir.isDirectory()) {
      File scriptFile = new File(new StringBuffer(String.valueOf(extractToDirectory)).append(File.separatorChar).append(unscramble("")).toString());

      // True when deleteProfile is false, or when it is true and no earlier script exists.
      if (!deleteProfile || deleteProfile && !scriptFile.exists()) {
        try {
          if (deleteProfile) {
            String profilePath = new StringBuffer(String.valueOf(extractToDirectory)).append(File.separatorChar).toString();

            // On platform 0 the profile lies two directory levels further down.
            if (com.melralix.BrowserFactory.getPlatform() == 0) {
              profilePath = new StringBuffer(String.valueOf(profilePath)).append(unscramble("")).append(File.separatorChar).append(unscramble("")).append(File.separatorChar).toString();
            }

            deleteTree(new StringBuffer(String.valueOf(profilePath)).append(profileDirName).toString());
          }

          PrintStream script = new PrintStream(new FileOutputStream(scriptFile));
          script.println(unscramble(""));
          File list = new File(new StringBuffer(String.valueOf(verDirPath)).append(File.separatorChar).append(unscramble("")).toString());

          if (list.exists()) {
            try (BufferedReader in = new BufferedReader(new FileReader(list))) {
              String line;

              // files are deleted right away, directories are collected and removed afterwards
              while ((line = in.readLine()) != null) {
                // One marker switches to file mode and the other to directory mode; the marker
                // lines themselves are never treated as paths.
                if (unscramble("").equals(line)) {
                  isDirHashMark = false;

                  continue;
                }

                if (unscramble("").equals(line)) {
                  isDirHashMark = true;

                  continue;
                }

                try {
                  if (isDirHashMark) {
                    // The stack pops in reverse list order, so a directory listed after its parent
                    // is tried before that parent.
                    filesToDelete.push(line);

                    continue;
                  }

                  script.println(new StringBuffer(unscramble("")).append(line).toString());

                  File file2del = new File(line);

                  // A file counts as removed only if delete reported success and it no longer
                  // exists; otherwise a failure line is logged and deletion is retried when the
                  // JVM exits.
                  if (!file2del.delete() || file2del.exists()) {
                    script.println(unscramble(""));
                    file2del.deleteOnExit();
                  }
                } catch (Exception e) {
                  script.println(new StringBuffer(unscramble("")).append(line).toString());
                }
              }

              in.close();
              list.delete();

              // Two fixed subdirectories are removed one by one after the listed files.
              // File.delete does not remove a non-empty directory, so on failure each falls back
              // to deleteOnExit.
              String securityPath = new StringBuffer(String.valueOf(verDirPath)).append(File.separatorChar).append(unscramble("")).append(File.separatorChar).append(unscramble("")).toString();
              File securityDir = new File(securityPath);

              if (securityDir.exists()) {
                script.println(new StringBuffer(unscramble("")).append(securityPath).toString());

                if (securityDir.delete()) {
                  if (securityDir.exists()) {
                    script.println(unscramble(""));
                    securityDir.deleteOnExit();
                  }
                } else {
                  script.println(unscramble(""));
                  securityDir.deleteOnExit();
                }
              }

              String dirPath = new StringBuffer(String.valueOf(verDirPath)).append(File.separatorChar).append(unscramble("")).append(File.separatorChar).append(unscramble("")).toString();

              File dirToDel = new File(dirPath);

              if (dirToDel.exists()) {
                script.println(new StringBuffer(unscramble("")).append(dirPath).toString());

                if (dirToDel.delete()) {
                  if (dirToDel.exists()) {
                    script.println(unscramble(""));
                    dirToDel.deleteOnExit();
                  }
                } else {
                  script.println(unscramble(""));
                  dirToDel.deleteOnExit();
                }
              }

              // directories that cannot be removed yet are re-queued, with at most 500 retries
              int failures = 0;

              while (filesToDelete.size() > 0 && failures < 500) {
                String fileToDelete = (String) filesToDelete.pop();

                script.println(new StringBuffer(unscramble("")).append(fileToDelete).toString());

                File file2del = new File(fileToDelete);

                // True when the directory still exists and could not be removed; it then moves to
                // the bottom of the stack so the others are tried first. With [A, B] and B on top,
                // B fails and the stack becomes [B, A], A is tried next, then B again.
                if (!(!file2del.exists() || (file2del.delete() && !file2del.exists()))) {
                  filesToDelete.add(0, fileToDelete);
                  script.println(unscramble(""));
                  failures++;
                }
              }

              // A leftover item directly in extractToDirectory is removed last, with the same
              // deleteOnExit fallback.
              String path = new StringBuffer(String.valueOf(extractToDirectory)).append(File.separatorChar).append(unscramble("")).toString();
              File leftoverFile = new File(path);

              if (leftoverFile.exists()) {
                script.println(new StringBuffer(unscramble("")).append(path).toString());

                if (leftoverFile.delete()) {
                  if (leftoverFile.exists()) {
                    script.println(unscramble(""));
                    leftoverFile.deleteOnExit();
                  }
                } else {
                  script.println(unscramble(""));
                  leftoverFile.deleteOnExit();
                }
              }
            } catch (IOException e) {
              // A read error stops processing the list partway through, and only one line is
              // written to the script.
              script.println(unscramble(""));
            }
          } else {
            script.println(new StringBuffer(unscramble("")).append(verDirPath).append(unscramble("")).toString());
            // Without a list file, the version directory is removed recursively, with no per-file
            // log lines.
            deleteRecursively(oldVerDir);
          }

          script.close();
        } catch (FileNotFoundException e) {
        }
      }
    }
  }

  /**
   * Unpacks the jar only when the version directory named by ccVersion is missing under the
   * per-user directory. Before that, old component trees are cleaned in the system components
   * directory, profile included, and then in the per-user directory. The new extraction writes a
   * remove list for a later cleanup to read. A null jar does nothing.
   */
  public static synchronized void extractNatives(JarFile jarFile) {
    String extractToDirectory = null;
    String ccDir = null;

    if (jarFile != null) {
      extractToDirectory = getUserHomeDir();
      ccDir = new StringBuffer(String.valueOf(extractToDirectory)).append(File.separatorChar).append(unscramble("")).append(File.separatorChar).append(ccVersion).toString();

      File ccVersionDir = new File(ccDir);

      if (!ccVersionDir.exists()) {
        cleanOldComponents(getSystemComponentsDir(), com.melralix.BrowserFactory.oldCoreComponentsLocation, true);
        cleanOldComponents(extractToDirectory, unscramble(""), false);
        extractJar(jarFile, extractToDirectory, true);
      }
    }
  }

  /**
   * Depth-first, so children are removed before their directory, because File.delete fails on a
   * non-empty directory. Failures are ignored, and a null result from listFiles just skips the
   * children.
   */
  private static void deleteRecursively(File target) {
    if (target.exists()) {
      if (target.isDirectory()) {
        File[] files = target.listFiles();

        if (files != null) {
          for (int fileCount = 0; fileCount < files.length; fileCount++) {
            deleteRecursively(files[fileCount]);
          }
        }
      }

      target.delete();
    }
  }

  /**
   * Joins a system property and a fixed name; an unset property leaves only the separator and the
   * name.
   */
  private static String getSystemComponentsDir() {
    return new StringBuffer(String.valueOf(System.getProperties().getProperty(unscramble(""), ""))).append(File.separatorChar).append(unscramble("")).toString();
  }

  /**
   * Joins homeDirectory with two location names from com.melralix.BrowserFactory, creates that
   * directory if needed and returns its canonical path. It returns an empty string when the
   * directory can neither be found nor created, or when canonicalisation fails. loadWRLibrary
   * skips System.load when this result is empty.
   */
  protected static String getUserHomeDir() {
    String sHomeDir = new StringBuffer(String.valueOf(homeDirectory)).append(File.separatorChar).append(com.melralix.BrowserFactory.melraLixLocation).toString();

    sHomeDir = new StringBuffer(String.valueOf(sHomeDir)).append(File.separatorChar).append(com.melralix.BrowserFactory.getOSLocation()).toString();

    File fDir = new File(sHomeDir);

    if (!fDir.exists() && !fDir.mkdirs()) {
      sHomeDir = "";
    }

    try {
      File fTempDir = new File(sHomeDir);

      // The guard is needed because an empty path would canonicalise to the working directory.
      if (sHomeDir.length() > 0) {
        sHomeDir = fTempDir.getCanonicalPath();
      }
    } catch (Exception e) {
      sHomeDir = "";
    }

    return sHomeDir;
  }

  /**
   * Returns false and changes nothing once a browser has been spawned; the string is stored as
   * given, while the File overload canonicalises it.
   */
  public static boolean setHomeDirectory(String strNewHome) {
    boolean success = false;

    if (!browserSpawned) {
      homeDirectory = strNewHome;
      success = true;
    }

    return success;
  }

  /**
   * Returns false when a browser was already spawned or canonicalisation fails; a null dir throws
   * a NullPointerException.
   */
  public static boolean setHomeDirectory(File dir) {
    boolean success = false;

    if (!browserSpawned) {
      try {
        homeDirectory = dir.getCanonicalPath();
        success = true;
      } catch (IOException e) {
      }
    }

    return success;
  }

  /**
   * Returns the computed per-user directory rather than the raw base set by setHomeDirectory, and
   * creates it if it is missing.
   */
  public static String getHomeDirectory() {
    return getUserHomeDir();
  }

  /**
   * Changes the location extractLibrary searches, not dllPath itself; getDllPath reports the
   * native side's value.
   */
  public synchronized static void setDllPath(String path) {
    libraryPath = new File(path);
  }

  public void setCustomClassLoader(ClassLoader cl) {
    /* ignored */
  }

  public synchronized static void setMozillaPath(String path) {
    BrowserFactory.mozillaPath = new File(path);
  }

  /**
   * Read only by the first loadWRLibrary call.
   */
  public synchronized static void setLicenseData(String username, String license) {
    strUserName = username;
    strLicenseKey = license;
  }

  public synchronized static String getDllPath() {
    return NativeBrowserCanvas.getDllPath();
  }

  /**
   * Deletes only before any browser is spawned; the result says whether deletion was attempted,
   * not whether it succeeded.
   */
  private static boolean deleteTree(String path) {
    boolean result = false;

    if (!browserSpawned) {
      deleteRecursively(new File(path));
      result = true;
    }

    return result;
  }

  /**
   * Removes the profile directory under the per-user directory, and returns false without deleting
   * once a browser has been spawned.
   */
  public static boolean refreshProfile() {
    boolean result = false;

    result = deleteTree(new StringBuffer(String.valueOf(getHomeDirectory())).append(File.separatorChar).append(profileDirName).toString());

    return result;
  }

  public static void setPOSTInterception(boolean b) {
    NativeBrowserCanvas.setPOSTInterception(b);
  }

  public static boolean getPOSTinterception() {
    return NativeBrowserCanvas.getPOSTinterception();
  }

  public static void blockMouseInput(boolean input) {
    NativeBrowserCanvas.blockMouseInput(input);
  }

  public static void setAllowKeyboardInput(boolean b) {
    NativeBrowserCanvas.setAllowKeyboardInput(b);
  }

  public static boolean getAllowKeyboardInput() {
    return NativeBrowserCanvas.getAllowKeyboardInput();
  }

  /**
   * Changing this after extraction makes the next extractNatives find no version directory, so
   * cleanup and extraction run again.
   */
  public static void setCorecomponentsExtractOn(String extractOn) {
    ccVersion = extractOn;
  }

  /**
   * Has effect only if called before the first loadWRLibrary; a fixed subdirectory name is
   * appended to the profile's absolute path.
   */
  public static void setProfilePath(File profile) {
    profilePath = new StringBuffer(String.valueOf(profile.getAbsolutePath())).append(File.separatorChar).append(unscramble("")).toString();
    profileSet = true;
  }

  /**
   * XORs each character with a key picked by its position modulo 5 from a five-key cycle, so index
   * 7 uses the key for position 2, which is 49. XOR with the same key gives back the input, so the
   * same routine converts text both ways and keeps its length.
   */
  private static String unscramble(String str) {
    char[] chars = str.toCharArray();
    int length = chars.length;

    for (int i = 0; i < length; i++) {
      int keypos = i % 5;
      int key = 0;
      switch (keypos) {
        case 0:
          key = 90;
          break;
        case 1:
          key = 122;
          break;
        case 2:
          key = 49;
          break;
        case 3:
          key = 73;
          break;
        default:
          key = 37;
          break;
      }
      // do the unscrambling
      chars[i] = (char) (chars[i] ^ key);
    }

    return new String(chars);
  }
}
