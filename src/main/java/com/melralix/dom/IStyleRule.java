/*
 * One style rule of a sheet: its selector, its full CSS text, and single properties read or set by
 * name.
 */
package com.melralix.dom;

public interface IStyleRule
{
  public String getSelectorText();

  public String getCSSText();

  public String getProperty(String property);

  public void setProperty(String property, String value);
}
