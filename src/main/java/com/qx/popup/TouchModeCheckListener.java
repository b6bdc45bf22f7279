package com.qx.popup;

import android.widget.CompoundButton;

/**
 * Updates only the mode label. The flag itself is stored and applied only by confirm.
 */
class TouchModeCheckListener implements CompoundButton.OnCheckedChangeListener{
    final MouseSettingsPopup owner;

    TouchModeCheckListener(MouseSettingsPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked){
                owner.modeText.setText("连续模式");
            }else{
                owner.modeText.setText("循环模式");
            }
    }
}
