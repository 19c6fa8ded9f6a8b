/*
 * Stand-in for the native browser library (not a rebuilt browser): the native of
 * com.melralix.windows.BrowserFactory. The engine's DOM handles need no release.
 */
package com.melralix.windows;

public class BrowserFactoryStandIn
{
  public static void releasePointer(int pointer)
  {
  }
}
