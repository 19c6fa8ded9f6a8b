/*
 * Wraps one CSS rule that a browser canvas holds under a numeric handle. It reads and writes the
 * rule by building script strings and running them through the canvas's executeScriptWithReturn.
 * Property names pass through toCamelCase before they go into a script. On an IIEBrowserCanvas the
 * CSS text that comes back is rewritten so property names are lower case. Several methods read the
 * static StyleSheet.ruleCounter, shared with StyleSheet, to choose their path.
 */
package com.melralix.dom.xPlatform;

import com.melralix.IBrowserCanvas;
import com.melralix.IIEBrowserCanvas;
import com.melralix.dom.IStyleRule;

public class StyleRule
  implements IStyleRule
{
  /**
   * Runs every script this rule builds; it is set only by the constructor.
   */
  IBrowserCanvas canvas;
  /**
   * The handle that each script uses to reach the rule. StyleSheet passes the number it got from
   * getNextAvailableNum, not the rule's position in the sheet.
   */
  int ruleIndex;

  public StyleRule(IBrowserCanvas canvas, int ruleIndex)
  {
    this.canvas = canvas;
    this.ruleIndex = ruleIndex;
  }

  public String getSelectorText()
  {
    // The canvas's reply is returned unchanged.
    return this.canvas.executeScriptWithReturn(decode("") + this.ruleIndex + decode(""));
  }

  public String getCSSText()
  {
    // Snapshot of the shared StyleSheet.ruleCounter. When it is 0, each pass of the loop below
    // scans a name up to ':' and then a value up to ';'.
    int counter = StyleSheet.ruleCounter;
    String cssText = this.canvas.executeScriptWithReturn(decode("") + this.ruleIndex + decode(""));
    // Only replies from an IIEBrowserCanvas are rewritten; other canvases get the raw reply.
    if (!(this.canvas instanceof IIEBrowserCanvas)) {
      return cssText;
    }
    // lower-case every property name, keep the values as they are
    String result = "";
    String name = "";
    int i = 0;
    boolean checkEnd = counter == 0;
    // With counter 0, "COLOR: Red; FONT-SIZE: 10pt" becomes "color: Red; font-size: 10pt". The ';'
    // and the space after it fall into the next name, and lower-casing leaves them as they are.
    // The loop ends once i reaches the end, so empty text yields an empty result.
    while (!checkEnd || i < cssText.length())
    {
      if (counter != 0)
      {
        name = name + cssText.charAt(i);
        i++;
      }
      while (i < cssText.length() && cssText.charAt(i) != ':')
      {
        name = name + cssText.charAt(i);
        i++;
      }
      name = name.toLowerCase();
      result = result + name;
      name = "";
      if (counter != 0)
      {
        result = result + cssText.charAt(i);
        i++;
      }
      // The value copy starts at the ':' itself and stops before the next ';', so values keep
      // their case.
      while (i < cssText.length() && cssText.charAt(i) != ';')
      {
        result = result + cssText.charAt(i);
        i++;
      }
      checkEnd = true;
    }
    return result;
  }

  public String getProperty(String property)
  {
    // "background-color" goes into the script as "backgroundColor"; the reply is returned as is.
    String name = toCamelCase(property);
    return this.canvas.executeScriptWithReturn(decode("") + this.ruleIndex + decode("") + name + "");
  }

  public void setProperty(String property, String value)
  {
    // The value is concatenated into the script text as given, and the call's reply is discarded.
    String name = toCamelCase(property);
    this.canvas.executeScriptWithReturn(decode("") + this.ruleIndex +
			decode("") + name +
			decode("") + value +
			decode(""));
  }

  // turns a hyphenated CSS property name into its camel-case script form
  private String toCamelCase(String property)
  {
    // With counter 0, "FONT-SIZE" is lower-cased and becomes "fontSize". A name with no '-' is
    // returned untouched, even if it is upper case.
    int counter = StyleSheet.ruleCounter;
    String result = "";
    boolean upperNext = false;
    if (property.indexOf('-') != -1)
    {
      String lower = property.toLowerCase();
      int i = 0;
      boolean checkEnd = counter == 0;
      while (!checkEnd || i < lower.length())
      {
        boolean done = false;
        // The hyphen itself is dropped and the next character is upper-cased. So "a--b" gives
        // "aB", and a trailing hyphen just disappears, turning "a-" into "a".
        if (lower.charAt(i) == '-')
        {
          upperNext = true;
          done = counter == 0;
        }
        if (!done && upperNext)
        {
          upperNext = false;
          String letter = "" + lower.charAt(i);
          result = result + letter.toUpperCase();
          done = counter == 0;
        }
        if (!done)
          result = result + lower.charAt(i);
        i++;
        checkEnd = true;
      }
      return result;
    }
    return property;
  }

  // XOR-decodes an embedded string
  private static String decode(String text)
  {
    // Each character is XORed with one of five fixed keys chosen by its position modulo 5. The
    // keys repeat every five characters, and applying the method twice gives back the input.
    char[] chars = text.toCharArray();
    int length = chars.length;
    for (int n = 0; n < length; n++)
    {
      char c = chars[n];
      int key = 0;
      switch (n % 5)
      {
      case 0:
        key = 24;
        break;
      case 1:
        key = 45;
        break;
      case 2:
        key = 87;
        break;
      case 3:
        key = 31;
        break;
      default:
        key = 71;
      }
      chars[n] = (char)(c ^ key);
    }
    return new String(chars);
  }
}
