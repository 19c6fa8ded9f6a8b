package com.melralix;

/**
 * A canvas that embeds Safari.
 */
public interface ISafariBrowserCanvas extends IBrowserCanvas
{
}
