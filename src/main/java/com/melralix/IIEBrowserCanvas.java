/*
 * Adds to the shared canvas contract the operations only the Internet Explorer canvas offers, such
 * as find and page-setup dialogs, undo and redo, selection control, and print margins and
 * orientation.
 */
package com.melralix;

/**
 * A canvas that embeds Internet Explorer.
 */
public interface IIEBrowserCanvas extends IBrowserCanvas
{
  public void showFindDialog();

  public void pageSetup();

  public void undo();

  public void redo();

  public void clearSelection();

  public void delete();

  public boolean isCacheDisabled();

  public void setPrintMargins(String left, String right, String top, String bottom);

  public void spawnSystemBrowser(String url);

  public void disableSelection(boolean disable);

  public void setPrintPageOrientation(int orient);
}
