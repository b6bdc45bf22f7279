package com.qx.popup;

import android.view.View;

import com.qx.joymap.JoyMapDialog;

/**
 * Saves the choice as "x" plus progress, e.g. progress 3 becomes "x3", the same form SeekDialog
 * reads back.
 */
class YesClickListener implements View.OnClickListener {
    final SeekDialog owner;

    YesClickListener(SeekDialog outer) {
        this.owner = outer;
    }

    public void onClick(View v) {
        if (owner.mode == 0) {
            JoyMapDialog.lastCenterValue = "x" + owner.seekBar.getProgress();
        } else {
            JoyMapDialog.lastIndicatorValue = "x" + owner.seekBar.getProgress();
        }
        owner.dismiss();
    }
}
