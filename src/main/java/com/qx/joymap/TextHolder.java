/*
 * Holds one public TextView reference for callers to set and read.
 */
package com.qx.joymap;

import android.widget.TextView;

public class TextHolder {
    public TextView textView;
}
