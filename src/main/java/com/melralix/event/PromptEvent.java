/*
 * Carries the state of one browser prompt dialog: its kind, title, text, check-box value, user
 * name, password and chosen button. Setters let a handler store credentials, a check value and a
 * button code on the event. blockPromptDialog sets the flag that getBlockPromptDialog reports. For
 * AllowUnknownFileType the text field holds a file URL, which getFileURL returns as is and
 * getDialogText returns behind a fixed prefix.
 */
package com.melralix.event;

import java.util.EventObject;

public class PromptEvent extends EventObject
{
  /**
   * Dialog kinds stored in DialogType. Only AllowUnknownFileType (8) changes how getDialogText and
   * getFileURL behave.
   */
  public static final int AllowAlert = 0;
  public static final int AlertCheck = 1;
  public static final int AllowConfirm = 2;
  public static final int AllowConfirmCheck = 3;
  public static final int AllowConfirmEx = 4;
  public static final int AllowPromptPassword = 5;
  public static final int AllowPromptUsernameAndPassword = 6;
  public static final int AllowPrompt = 7;
  public static final int AllowUnknownFileType = 8;
  /**
   * Button codes for iResult; 0 means no button has been set yet.
   */
  public static final int BUTTON_OK = 1;
  public static final int BUTTON_CANCEL = 2;
  public static final int BUTTON_YES = 3;
  public static final int BUTTON_NO = 4;
  protected int DialogType = 0;
  /**
   * Set only by blockPromptDialog; nothing here clears it.
   */
  protected boolean result = false;
  protected String userName;
  protected String password;
  protected String strDialogTitle;
  protected boolean bCheckValue = false;
  protected String strDialogText;
  protected int iResult = 0;

  /**
   * If no button was chosen yet (iResult 0), BUTTON_OK is recorded. A code set earlier, for
   * example BUTTON_CANCEL (2), is kept.
   */
  public void blockPromptDialog()
  {
    this.result = true;
    if (this.iResult == 0)
      this.iResult = BUTTON_OK;
  }

  public boolean getBlockPromptDialog()
  {
    return this.result;
  }

  /**
   * With this constructor the title and text stay null.
   */
  public PromptEvent(Object source, int dialogType)
  {
    super(source);
    this.DialogType = dialogType;
  }

  public PromptEvent(Object source, int dialogType, String strDialogTitle, String strDialogText)
  {
    this(source, dialogType);
    this.strDialogTitle = strDialogTitle;
    this.strDialogText = strDialogText;
  }

  public int getDialogType()
  {
    return this.DialogType;
  }

  public void setDialogType(int dialogType)
  {
    this.DialogType = dialogType;
  }

  public String getPassword()
  {
    return this.password;
  }

  public String getUserName()
  {
    return this.userName;
  }

  public void setPassword(String password)
  {
    this.password = password;
  }

  public void setUserName(String userName)
  {
    this.userName = userName;
  }

  public String getDialogTitle()
  {
    return this.strDialogTitle;
  }

  public String getDialogText()
  {
    // Only for the unknown-file-type kind is the stored text shown behind the decoded prefix.
    if (this.DialogType == AllowUnknownFileType)
      return decode("") + this.strDialogText;
    return this.strDialogText;
  }

  public boolean getCheckValue()
  {
    return this.bCheckValue;
  }

  public void setCheckValue(boolean bCheckValue)
  {
    this.bCheckValue = bCheckValue;
  }

  public int getButtonResult()
  {
    return this.iResult;
  }

  public void setButtonResult(int iResult)
  {
    this.iResult = iResult;
  }

  public String getFileURL()
  {
    // Every other dialog type gets null.
    if (this.DialogType == AllowUnknownFileType)
      return this.strDialogText;
    return null;
  }

  // XOR-decodes an embedded string
  private static String decode(String text)
  {
    // Uses the same position-cycled XOR as the dom classes, with its own five keys.
    char[] chars = text.toCharArray();
    int length = chars.length;
    for (int n = 0; n < length; n++)
    {
      char c = chars[n];
      int key = 0;
      switch (n % 5)
      {
      case 0:
        key = 17;
        break;
      case 1:
        key = 94;
        break;
      case 2:
        key = 48;
        break;
      case 3:
        key = 6;
        break;
      default:
        key = 58;
      }
      chars[n] = (char)(c ^ key);
    }
    return new String(chars);
  }
}
