/*
 * Styleable attribute table for a wheel view. Each wheelview_* constant is an index into the
 * wheelview array, in this order: gravity, textSize, textColorOut, textColorCenter, dividerColor.
 */
package com.qx.joymap;

public final class WheelViewAttrs
{
    public static final int[] wheelview = new int[]
    {
        2130771968, 2130771969, 2130771970, 2130771971, 2130771972
    };

    public static final int wheelview_gravity = 0;
    public static final int wheelview_textSize = 1;
    public static final int wheelview_textColorOut = 2;
    public static final int wheelview_textColorCenter = 3;
    public static final int wheelview_dividerColor = 4;
}
