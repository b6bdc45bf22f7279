/*
 * Closes the mouse settings popup without saving, so the stored speed, cursor and touch-mode
 * values stay as they were.
 */
package com.qx.popup;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final MouseSettingsPopup owner;

    CancelClickListener(MouseSettingsPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
