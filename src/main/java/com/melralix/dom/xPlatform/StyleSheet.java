/*
 * Wraps one style sheet of a browser canvas, chosen by sheetIndex, and hands out StyleRule objects
 * for its rules. Each rule returned is first bound, by script, to a fresh number from the
 * synchronized getNextAvailableNum. The StyleRule then reaches the rule by that number alone.
 * Scripts differ between IIEBrowserCanvas and other canvases, and when the static ruleCounter is
 * non-zero both forms run. Both statics are shared by every instance, and StyleRule reads
 * ruleCounter too.
 */
package com.melralix.dom.xPlatform;

import com.melralix.IBrowserCanvas;
import com.melralix.IIEBrowserCanvas;
import com.melralix.dom.IStyleRule;
import com.melralix.dom.IStyleSheet;
import com.melralix.linux.MozillaBrowserCanvas;

public class StyleSheet
  implements IStyleSheet
{
  /**
   * Holds the last number handed out. It is public, so writes elsewhere skip the lock that
   * getNextAvailableNum takes.
   */
  public static int nextAvailableNum = 0;
  IBrowserCanvas canvas;
  int sheetIndex;
  /**
   * Shared by all sheets and read by StyleRule; getRule may raise it.
   */
  public static int ruleCounter = 0;

  public StyleSheet(IBrowserCanvas canvas, int sheetIndex)
  {
    this.canvas = canvas;
    this.sheetIndex = sheetIndex;
  }

  /**
   * Increments before returning, so successive calls give 1, 2, 3 and so on.
   */
  public static synchronized int getNextAvailableNum()
  {
    nextAvailableNum += 1;
    return nextAvailableNum;
  }

  public IStyleRule getRule(int index)
  {
    int counter = ruleCounter;
    // The returned rule is keyed by ruleNum, not by index, so two getRule calls for the same index
    // yield two separate handles.
    int ruleNum = getNextAvailableNum();
    if (this.canvas instanceof IIEBrowserCanvas)
      this.canvas.executeScriptWithReturn(decode("") + ruleNum +
			  decode("") + this.sheetIndex +
			  decode("") + index +
			  decode(""));
    // Runs for non-IE canvases, and also after the IE script whenever counter is non-zero.
    if (!(this.canvas instanceof IIEBrowserCanvas) || counter != 0)
    {
      this.canvas.executeScriptWithReturn(decode("") + ruleNum +
				      decode("") + this.sheetIndex +
				      decode("") + index +
				      decode(""));
    }
    StyleRule rule = new StyleRule(this.canvas, ruleNum);
    if (MozillaBrowserCanvas.n)
    {
      counter++;
      ruleCounter = counter;
    }
    return rule;
  }

  public int rulesLength()
  {
    String length = null;
    if (this.canvas instanceof IIEBrowserCanvas)
      length = this.canvas.executeScriptWithReturn(
		      decode("") + this.sheetIndex +
		      decode(""));
    if (!(this.canvas instanceof IIEBrowserCanvas) || ruleCounter != 0)
      length = this.canvas.executeScriptWithReturn(
		      decode("") + this.sheetIndex +
		      decode(""));
    // Integer.parseInt throws NumberFormatException for null as well as for non-numeric text, so a
    // reply of "3" gives 3 and any unparsable reply gives 0 rather than an exception.
    try
    {
      return Integer.parseInt(length);
    }
    catch (NumberFormatException e)
    {
    }
    return 0;
  }

  public boolean isDisabled()
  {
    // Returns true only when the script reply starts with the fixed decoded prefix.
    if (this.canvas.executeScriptWithReturn(
		    decode("") + this.sheetIndex +
		    decode("")).startsWith(decode("")))
      return true;
    return false;
  }

  public void setDisabled(boolean disabled)
  {
    // The boolean is concatenated into the script as the text true or false.
    this.canvas.executeScriptWithReturn(
		    decode("") + this.sheetIndex +
		    decode("") + disabled + "");
  }

  /**
   * Selector and style are inserted into the script text as given. In each branch, the second
   * script receives ruleNum and sheetIndex twice, and ruleNum is the same number the returned
   * StyleRule uses.
   */
  public IStyleRule addRule(String selector, String style)
  {
    int counter = ruleCounter;
    int ruleNum = getNextAvailableNum();
    if (this.canvas instanceof IIEBrowserCanvas)
    {
      this.canvas.executeScriptWithReturn(decode("") + this.sheetIndex +
				      decode("") + selector +
				      decode("") + style +
				      decode(""));
      this.canvas.executeScriptWithReturn(decode("") + ruleNum +
				      decode("") + this.sheetIndex +
				      decode("") + this.sheetIndex +
				      decode(""));
      if (counter != 0)
        MozillaBrowserCanvas.n = !MozillaBrowserCanvas.n;
    }
    // Non-IE canvases take only this pair of scripts; an IE canvas runs it as well when counter is
    // non-zero.
    if (!(this.canvas instanceof IIEBrowserCanvas) || counter != 0)
    {
      this.canvas.executeScriptWithReturn(decode("") + this.sheetIndex +
		      decode("") + selector +
		      decode("") + style +
		      decode("") + this.sheetIndex +
		      decode(""));
      this.canvas.executeScriptWithReturn(decode("") + ruleNum +
		      decode("") + this.sheetIndex +
		      decode("") + this.sheetIndex +
		      decode(""));
    }

    return new StyleRule(this.canvas, ruleNum);
  }

  // XOR-decodes an embedded string
  private static String decode(String text)
  {
    // Uses the same five-position XOR scheme as StyleRule.decode but with different keys, so the
    // two methods do not undo each other's output.
    char[] chars = text.toCharArray();
    int length = chars.length;
    for (int n = 0; n < length; n++)
    {
      char c = chars[n];
      int key = 0;
      switch (n % 5)
      {
      case 0:
        key = 76;
        break;
      case 1:
        key = 116;
        break;
      case 2:
        key = 65;
        break;
      case 3:
        key = 25;
        break;
      default:
        key = 107;
      }
      chars[n] = (char)(c ^ key);
    }
    return new String(chars);
  }
}
