package com.qx.popup;

import android.view.View;

/**
 * Closes the dialog without touching the saved values.
 */
class NoClickListener implements View.OnClickListener {
    final SeekDialog owner;

    NoClickListener(SeekDialog outer) {
        this.owner = outer;
    }

    public void onClick(View v) {
        owner.dismiss();
    }
}
