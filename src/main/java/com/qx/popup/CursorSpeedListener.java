/*
 * Keeps the cursor label of the mouse settings popup in step with the cursor seek bar while it
 * moves; nothing is stored until SaveClickListener runs.
 */
package com.qx.popup;

import android.widget.SeekBar;

import com.qx.joymap.R;

class CursorSpeedListener implements SeekBar.OnSeekBarChangeListener {
    final MouseSettingsPopup owner;

    CursorSpeedListener(MouseSettingsPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        // Language 0 follows the device locale (zh_CN picks op62, anything else op62e), 1 forces
        // op62 and any other value op62e; the number shown is progress plus one, so progress 11
        // reads 12.
        if(owner.language == 0) {
            if(owner.locale.contains("zh_CN")) {
                owner.cursorText.setText(owner.context.getString(R.string.op62) + (progress + 1));
            } else {
                owner.cursorText.setText(owner.context.getString(R.string.op62e) + (progress + 1));
            }
        } else if(owner.language == 1) {
            owner.cursorText.setText(owner.context.getString(R.string.op62) + (progress + 1));
        } else {
            owner.cursorText.setText(owner.context.getString(R.string.op62e) + (progress + 1));
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
