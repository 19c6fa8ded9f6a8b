/*
 * An immutable snapshot of scroll state. The constructor takes the vertical total, current size
 * and position, then the same three for the horizontal bar, and the getters only return them, so a
 * new instance must be built to reflect later scrolling.
 */
package com.melralix;

/**
 * The size and position of a page's scroll bars, in pixels.
 */
public class ScrollBarInfo
{
  protected int totalHeight;
  protected int currentHeight;
  protected int yPos;
  protected int totalWidth;
  protected int currentWidth;
  protected int xPos;

  public ScrollBarInfo(int totalHeight, int currentHeight, int yPos, int totalWidth, int currentWidth, int xPos)
  {
    this.totalHeight = totalHeight;
    this.currentHeight = currentHeight;
    this.yPos = yPos;
    this.totalWidth = totalWidth;
    this.currentWidth = currentWidth;
    this.xPos = xPos;
  }

  public int getTotalHeight()
  {
    return this.totalHeight;
  }

  public int getCurrentHeight()
  {
    return this.currentHeight;
  }

  public int getYPos()
  {
    return this.yPos;
  }

  public int getTotalWidth()
  {
    return this.totalWidth;
  }

  public int getCurrentWidth()
  {
    return this.currentWidth;
  }

  public int getXPos()
  {
    return this.xPos;
  }
}
