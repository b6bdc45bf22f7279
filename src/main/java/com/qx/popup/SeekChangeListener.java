package com.qx.popup;

import android.widget.SeekBar;

/**
 * Keeps the label one above progress, e.g. progress 0 shows "1".
 */
class SeekChangeListener implements SeekBar.OnSeekBarChangeListener {
    final SeekDialog owner;

    SeekChangeListener(SeekDialog outer) {
        this.owner = outer;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        owner.ratioView.setText("" + (progress + 1));
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
