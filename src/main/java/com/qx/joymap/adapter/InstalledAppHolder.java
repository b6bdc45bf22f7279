/*
 * Row cache for InstalledAppAdapter, stored as a view tag so getView can skip findViewById.
 */
package com.qx.joymap.adapter;

import android.widget.ImageView;

class InstalledAppHolder {
    ImageView icon;
}
