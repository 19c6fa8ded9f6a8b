/*
 * Stand-in for the native browser library (not a rebuilt browser): the calls that the stand-in
 * engine makes where a browser would call its host. Each platform's stand-in implements them by
 * calling its project's own callbacks (linux: NativeMozillaLibrary.onURLChange(id, url), ...).
 * Every method has a plain default, so a platform implements only the ones its project has.
 */
package com.melralix.stub;

import org.jsoup.nodes.Element;

public interface Callbacks
{
  /** Prompt kinds, the numbers of the project's PromptEvent. */
  int ALERT = 0;
  int CONFIRM = 2;
  int PROMPT = 7;

  /** Key event kinds, the numbers of the project's DOM key events. */
  int KEY_PRESS = 7;
  int KEY_UP = 8;
  int KEY_DOWN = 9;

  /** Before a load: true blocks it (nothing else is fired). */
  default boolean onLoadIntercept(Browser browser, String url) { return false; }

  /** A load starts; postData is null for a GET, headers are "Name: value" lines or null. */
  default void onBeforeNavigate(Browser browser, String url, byte[] postData, String headers) {}

  /** The request headers of an http load, "Name: value" lines joined by "\r\n"; returns the changed headers, or null for unchanged. */
  default String onHttpHeaders(Browser browser, String url, String headers) { return null; }

  /** The response of an http load; headers are "Name: value" lines joined by "\r\n". */
  default void onHttpResponse(Browser browser, String url, int status, String statusText, String headers) {}

  /** Progress of a load, in bytes (max is -1 when unknown). */
  default void onProgressChange(Browser browser, int current, int max) {}

  default void onURLChange(Browser browser, String url) {}

  default void onTitleChange(Browser browser, String title) {}

  default void onDocumentLoad(Browser browser) {}

  /** A load was stopped (stop()) or failed. */
  default void onDocumentStop(Browser browser) {}

  /** A load failed: code is the HTTP status (>= 400) or -1 when the page could not be fetched. */
  default void onNetworkError(Browser browser, String url, int code) {}

  /** A PDF was loaded: the engine saved it to path (a temporary file) instead of showing it. */
  default void onOpenPDF(Browser browser, String url, String path) {}

  /** A script sets window.status. */
  default void onStatusChange(Browser browser, String status) {}

  /** A new window is asked for (target=_blank, window.open); returns the new browser's id, or 0 to refuse. The engine loads url into it. */
  default int onNewWindow(Browser browser, String url) { return 0; }

  /** A script closes its window (window.close()). */
  default void onClose(Browser browser) {}

  /** A script resizes its window (window.resizeTo(width, height)). */
  default void onWindowResize(Browser browser, int width, int height) {}

  /**
   * A URL of a registered scheme is loaded: the host answers by streaming the page through
   * {@link Browser#protocolStart}, {@link Browser#protocolData} and {@link Browser#protocolStop}
   * with this requestId.
   */
  default void onProtocolOpen(Browser browser, String url, int requestId) {}

  /**
   * A script's alert, confirm or prompt (kind ALERT, CONFIRM, PROMPT). Returns null for Cancel,
   * else OK: for a prompt the answer. The default, with no one to ask, is OK with the default value.
   */
  default String onPrompt(Browser browser, int kind, String title, String text, String defaultValue)
  {
    return defaultValue == null ? "" : defaultValue;
  }

  /** A key sent to or forwarded into the page (kind KEY_DOWN, KEY_UP, KEY_PRESS). */
  default void onKey(Browser browser, int kind, int modifiers, int keyCode, char keyChar) {}

  /** The page was scrolled to (x, y). */
  default void onScrollChange(Browser browser, int x, int y) {}

  /** A click on an element (Browser.click). */
  default void onClick(Browser browser, Element element) {}

  /** A checkbox was toggled by a click. */
  default void onCheckBoxChange(Browser browser, Element element, boolean checked) {}

  /** A radio button was selected by a click. */
  default void onRadioSelected(Browser browser, Element element) {}

  /** A button (button, input type button/submit/reset) was clicked. */
  default void onButtonClicked(Browser browser, Element element) {}

  /** A text input's value was set (Browser.setValue). */
  default void onInputTextChanged(Browser browser, Element element) {}
}
