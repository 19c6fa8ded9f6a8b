/*
 * Stand-in for the native browser library (not a rebuilt browser): the native of
 * com.melralix.windows.MozillaBrowserCanvas. The engine has no event loop to run.
 */
package com.melralix.windows;

public class MozillaBrowserCanvasStandIn
{
  public static void processEvents()
  {
  }
}
