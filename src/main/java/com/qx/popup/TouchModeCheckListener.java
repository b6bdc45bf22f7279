/*
 * Updates the mode label whenever the touch-mode switch flips, using modeLabel for the continuous
 * or loop text; the new state is stored only by SaveClickListener.
 */
package com.qx.popup;

import android.widget.CompoundButton;

class TouchModeCheckListener implements CompoundButton.OnCheckedChangeListener{
    final MouseSettingsPopup owner;

    TouchModeCheckListener(MouseSettingsPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked){
                owner.modeText.setText(owner.modeLabel(true));
            }else{
                owner.modeText.setText(owner.modeLabel(false));
            }
    }
}
