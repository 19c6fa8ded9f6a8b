/*
 * Stand-in for the native browser library (not a rebuilt browser): the natives of
 * com.melralix.osx.NativeMozillaLibrary, bound by the stand-in agent, over the plain engine of
 * com.melralix.stub. Mozilla and Safari views alike are engine browsers, whose id is the
 * pointer of both the view and its browser. The engine's callbacks go to NativeMozillaLibrary's
 * own callbacks (a load of a registered scheme: its canvas's onProtocolOpen). The direct calls
 * (getReturnMethod, getDomMethod) do what the same message does in NativeBrowserCanvasStandIn.
 */
package com.melralix.osx;

import com.melralix.stub.Browser;
import com.melralix.stub.Callbacks;
import com.melralix.stub.Dom;
import com.melralix.stub.Engine;

import javax.swing.SwingUtilities;

public class NativeMozillaLibraryStandIn
{
  /** The engine's calls, made as NativeMozillaLibrary's callbacks. */
  static final Callbacks CALLBACKS = new Callbacks()
  {
    public boolean onLoadIntercept(Browser b, String url)
    {
      return NativeMozillaLibrary.onLoadIntercept(b.id, url);
    }

    public void onURLChange(Browser b, String url)
    {
      NativeMozillaLibrary.onURLChange(b.id, url);
    }

    public void onTitleChange(Browser b, String title)
    {
      NativeMozillaLibrary.onTitleChange(b.id, title);
    }

    /* The document is loaded, and with that its load has stopped. */
    public void onDocumentLoad(Browser b)
    {
      NativeMozillaLibrary.onDocumentLoad(b.id, b.url);
      NativeMozillaLibrary.onDocumentStop(b.id, b.url);
    }

    public void onDocumentStop(Browser b)
    {
      NativeMozillaLibrary.onDocumentStop(b.id, b.url);
    }

    /* The new window's view and browser are one new engine browser, of the opener's size. */
    public int onNewWindow(Browser b, String url)
    {
      Browser popup = Engine.create(this);
      popup.width = b.width;
      popup.height = b.height;
      if (NativeMozillaLibrary.onNewWindow(b.id, popup.id, popup.id, url, b.width, b.height) == 0)
      {
        Engine.destroy(popup.id);
        return 0;
      }
      return popup.id;
    }

    public void onKey(Browser b, int kind, int modifiers, int keyCode, char keyChar)
    {
      NativeMozillaLibrary.onKeyEvent(b.id, kind, modifiers, keyCode, keyChar);
    }

    public void onScrollChange(Browser b, int x, int y)
    {
      NativeMozillaLibrary.onScrollChange(b.id, Dom.handle(b.document), x, y);
    }

    public void onWindowResize(Browser b, int width, int height)
    {
      NativeMozillaLibrary.onWindowResize(b.id, width, height);
    }

    public void onClose(Browser b)
    {
      NativeMozillaLibrary.onWindowDestroy(b.id);
    }

    public void onProtocolOpen(Browser b, String url, int requestId)
    {
      NativeMozillaLibrary.canvasFor(b.id).onProtocolOpen(url, requestId);
    }
  };

  private static Browser browser(int pointer)
  {
    return Engine.get(pointer);
  }

  // setup

  /* Both browsers are there. */
  public static boolean initMozilla(String nativesPath)
  {
    return true;
  }

  public static boolean initSafari()
  {
    return true;
  }

  public static int createBrowser()
  {
    return Engine.create(CALLBACKS).id;
  }

  public static int spawnSafari()
  {
    return Engine.create(CALLBACKS).id;
  }

  // direct calls

  public static void getUrl(int pointer, ResultHolder result)
  {
    Browser b = browser(pointer);
    result.set(b == null ? "" : b.url);
  }

  public static void getUrlSafari(int pointer, ResultHolder result)
  {
    getUrl(pointer, result);
  }

  public static void getTitle(int pointer, ResultHolder result)
  {
    Browser b = browser(pointer);
    result.set(b == null ? "" : b.title);
  }

  public static void getTitleSafari(int pointer, ResultHolder result)
  {
    getTitle(pointer, result);
  }

  /** args: the script and the ResultHolder of its value as a string. */
  public static void executeScriptWithResult(int pointer, Object[] args)
  {
    Browser b = browser(pointer);
    ((ResultHolder) args[1]).set(b == null ? null : b.evalToString((String) args[0]));
  }

  public static void executeScriptWithResultSafari(int pointer, Object[] args)
  {
    executeScriptWithResult(pointer, args);
  }

  public static void getReturnMethod(NativeBrowserCanvas canvas, int messageID, Object message)
  {
    NativeBrowserCanvasStandIn.sendMessage(canvas, messageID, message);
  }

  public static void getDomMethod(NativeBrowserCanvas canvas, int messageID, Object message)
  {
    NativeBrowserCanvasStandIn.sendMessage(canvas, messageID, message);
  }

  // licence

  /** The licence check: every name and key is refused, and the Registration frame opens. */
  public static void setRegistration(String name, String key)
  {
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        Registration.annoyThePoorOldUser();
      }
    });
  }

  public static void setRegistrationSafari(String name, String key)
  {
    setRegistration(name, key);
  }
}
