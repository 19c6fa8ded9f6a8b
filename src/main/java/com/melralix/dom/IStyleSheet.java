/*
 * A style sheet whose rules are read by index below rulesLength, which can be disabled, and which
 * addRule extends with a new rule that it returns.
 */
package com.melralix.dom;

public interface IStyleSheet
{
  public IStyleRule getRule(int index);

  public int rulesLength();

  public boolean isDisabled();

  public void setDisabled(boolean disabled);

  public IStyleRule addRule(String selector, String style);
}
