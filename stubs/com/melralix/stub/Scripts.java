/*
 * Stand-in for the native browser library (not a rebuilt browser): a page's scripts, run with
 * Rhino as plain JavaScript with no DOM. The page's global object is its window, with alert,
 * confirm and prompt (they reach the browser's onPrompt), open (a new window), close (onClose),
 * resizeTo (onWindowResize) and status (its setter calls onStatusChange).
 */
package com.melralix.stub;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.LambdaFunction;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

final class Scripts
{
  private final Browser browser;
  private ScriptableObject scope;
  private Object status = "";

  Scripts(Browser browser)
  {
    this.browser = browser;
  }

  /** Runs a script; its raw value, or Undefined when it fails. */
  synchronized Object run(String source, String name)
  {
    Context cx = Context.enter();
    try
    {
      cx.setOptimizationLevel(-1);
      cx.setLanguageVersion(Context.VERSION_ES6);
      if (scope == null) {
        scope = window(cx);
      }
      return cx.evaluateString(scope, source, name, 1, null);
    }
    catch (RhinoException e)
    {
      System.err.println("stand-in: script error: " + e.getMessage());
      return Undefined.instance;
    }
    finally
    {
      Context.exit();
    }
  }

  /** A script value as Java: null, String, Double, Boolean, or its string for anything else. */
  static Object toJava(Object v)
  {
    if (v == null || v instanceof Undefined) {
      return null;
    }
    if (v instanceof Boolean || v instanceof String) {
      return v;
    }
    if (v instanceof Number) {
      return ((Number) v).doubleValue();
    }
    if (v instanceof CharSequence) {
      return v.toString();
    }
    return ScriptRuntime.toString(v);
  }

  /** A script value as a string: "" for undefined and null. */
  static String toText(Object v)
  {
    return v == null || v instanceof Undefined ? "" : ScriptRuntime.toString(v);
  }

  private ScriptableObject window(Context cx)
  {
    ScriptableObject w = cx.initStandardObjects();
    w.defineProperty("window", w, ScriptableObject.DONTENUM);
    w.defineProperty("self", w, ScriptableObject.DONTENUM);
    define(w, "alert", 1, args -> {
      browser.callbacks.onPrompt(browser, Callbacks.ALERT, browser.title, arg(args, 0), null);
      return Undefined.instance;
    });
    define(w, "confirm", 1, args -> browser.callbacks.onPrompt(browser, Callbacks.CONFIRM, browser.title, arg(args, 0), null) != null);
    define(w, "prompt", 2, args -> browser.callbacks.onPrompt(browser, Callbacks.PROMPT, browser.title, arg(args, 0),
        args.length > 1 ? arg(args, 1) : ""));
    define(w, "open", 2, args -> {
      String url = arg(args, 0);
      // open gives undefined when the new window opens and null when it is refused, whereas a
      // browser's window.open returns the new window object.
      return browser.openWindow(url.isEmpty() ? "" : browser.resolve(url)) == null ? null : Undefined.instance;
    });
    define(w, "close", 0, args -> {
      browser.callbacks.onClose(browser);
      return Undefined.instance;
    });
    define(w, "resizeTo", 2, args -> {
      browser.callbacks.onWindowResize(browser, (int) Context.toNumber(args.length > 0 ? args[0] : Undefined.instance),
          (int) Context.toNumber(args.length > 1 ? args[1] : Undefined.instance));
      return Undefined.instance;
    });
    // The status property keeps the value exactly as assigned, so a number set here reads back as
    // a number, whereas a browser's window.status turns it into a string. Only the callback gets
    // the text form.
    w.defineProperty("status", () -> status, v -> { status = v; browser.callbacks.onStatusChange(browser, toText(v)); }, ScriptableObject.DONTENUM);
    return w;
  }

  private static String arg(Object[] args, int i)
  {
    return i < args.length ? toText(args[i]) : "";
  }

  private interface Native
  {
    Object call(Object[] args);
  }

  private static void define(ScriptableObject scope, String name, int arity, Native f)
  {
    scope.defineProperty(name, new LambdaFunction(scope, name, arity,
        (Context cx, Scriptable sc, Scriptable thisObj, Object[] args) -> f.call(args)), ScriptableObject.DONTENUM);
  }
}
