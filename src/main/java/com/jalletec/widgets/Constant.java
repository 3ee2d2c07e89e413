/*
 * Keys under which the font face and font size preferences are kept in Hawk.
 */
package com.jalletec.widgets;

public class Constant
{
    public static final String HAWK_FONT_FACE = "HAWK_FONT_FACE";
    public static final String HAWK_FONT_SIZE = "HAWK_FONT_SIZE";
}
