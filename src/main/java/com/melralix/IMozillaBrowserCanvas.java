/*
 * Extends the shared canvas contract with Mozilla-only operations: focus callbacks, sizing, cookie
 * modes and per-site cookies, scroll position, proxy credentials, and a find that can also
 * highlight.
 */
package com.melralix;

import com.melralix.dom.IDocument;

import java.awt.event.FocusEvent;

/**
 * A canvas that embeds Mozilla.
 */
public interface IMozillaBrowserCanvas extends IBrowserCanvas
{
  public void focusGained(FocusEvent e);

  public void focusLost(FocusEvent e);

  public void setSize(int aPreferredWidth, int aPreferredHeight);

  /**
   * Overloads the inherited findInPage with an extra highLight flag; the four-argument version is
   * still available.
   */
  public boolean findInPage(String text, boolean findBw, boolean findDl, boolean wrapFind, boolean highLight);

  public void setCookieMode(int cookieMode);

  public int getCookieMode();

  public String getMozillaVersion();

  public ScrollBarInfo getScrollBarInfo();

  public void scrollToY(int location);

  public void scrollToX(int location);

  public void addDocument(IDocument document);

  public void setProxyAuthentication(String username, String password);

  public String getCookie(String siteName);

  public void setCookie(String siteName, String cookie);
}
