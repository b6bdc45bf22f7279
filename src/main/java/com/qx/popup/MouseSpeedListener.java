/*
 * Rewrites the speed label of the mouse settings popup as the speed bar moves; the value is only
 * shown here, and SaveClickListener stores it.
 */
package com.qx.popup;

import android.widget.SeekBar;

import com.qx.joymap.R;

class MouseSpeedListener implements SeekBar.OnSeekBarChangeListener {
    final MouseSettingsPopup owner;

    MouseSpeedListener(MouseSettingsPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        // Uses the same language choice as the other labels, picking op26 or op26e; the number is
        // progress plus one, so the default progress 7 shows 8.
        if(owner.language == 0) {
            if(owner.locale.contains("zh_CN")) {
                owner.speedText.setText(owner.context.getString(R.string.op26) + (progress + 1));
            } else {
                owner.speedText.setText(owner.context.getString(R.string.op26e) + (progress + 1));
            }
        } else if(owner.language == 1) {
            owner.speedText.setText(owner.context.getString(R.string.op26) + (progress + 1));
        } else {
            owner.speedText.setText(owner.context.getString(R.string.op26e) + (progress + 1));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
