/*
 * Maps the os.name system property to a platform number, and that number to the platform's folder
 * name. getOSLocation calls getPlatform each time, so the two always agree.
 */
package com.melralix;

/**
 * What the platform factories share: the platform this runs on and where the
 * library keeps its files below the home directory.
 */
public class BrowserFactory
{
  /** the library's folder in the home directory */
  public static String melraLixLocation = "melralix";

  /** the folder that an older release extracted its core components into */
  public static String oldCoreComponentsLocation = "melralix-core";

  /**
   * @return the platform, from the os.name property: 0 Windows, 1 Linux (and
   *         any other system), 2 Mac OS X, 3 Solaris
   */
  public static int getPlatform()
  {
    String osName = System.getProperty("os.name", "");
    // These are prefix tests, so Windows 10 and Mac OS X match. A missing os.name is read as the
    // empty string and, like Linux or FreeBSD, falls through to 1.
    if (osName.startsWith("Windows"))
      return 0;
    if (osName.startsWith("Mac"))
      return 2;
    if (osName.startsWith("SunOS") || osName.startsWith("Solaris"))
      return 3;
    return 1;
  }

  /**
   * @return the platform's folder inside the library's folder
   */
  public static String getOSLocation()
  {
    // Case 1 and any unknown number share the default, so linux is also the folder for systems not
    // named above.
    switch (getPlatform())
    {
    case 0:
      return "windows";
    case 2:
      return "osx";
    case 3:
      return "solaris";
    default:
      return "linux";
    }
  }
}
