package com.qx.popup;

import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Cached views of one setup_item row, stored in the row's tag.
 */
class ItemHolder {
    final SetupAdapter adapter;
    RadioButton radio;
    TextView label;

    ItemHolder(SetupAdapter outer) {
        this.adapter = outer;
    }
}
