/*
 * Commits the mouse settings popup's current values when the user confirms. Both seek bars go to
 * their preferences files in one-based form, the switch state goes to "mouseTouchMode", the same
 * values are pushed into BluetoothLeService, and then the popup closes.
 */
package com.qx.popup;

import android.content.SharedPreferences;
import android.view.View;

import com.qx.joymap.BluetoothLeService;

class SaveClickListener implements View.OnClickListener {

    final MouseSettingsPopup owner;

    SaveClickListener(MouseSettingsPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor = owner.flagPrefs.edit();
        // progress + 1 keeps the one-based form the constructor reads back, so progress 7 is
        // stored as 8.
        editor.putInt("msflag",owner.speedBar.getProgress() + 1);
        editor.commit();
        SharedPreferences.Editor cursorEditor = owner.cursorPrefs.edit();
        cursorEditor.putInt("msflagcursor",owner.cursorBar.getProgress() + 1);
        cursorEditor.commit();

        SharedPreferences.Editor modeEditor = owner.flagPrefs.edit();
        modeEditor.putBoolean("mouseTouchMode", owner.modeSwitch.isChecked());
        modeEditor.commit();
        BluetoothLeService.setMouseTouchMode(owner.modeSwitch.isChecked());

        
        // The service fields get the same one-based numbers that were just written to preferences.
        BluetoothLeService.mouseSpeed = owner.speedBar.getProgress() + 1;
        BluetoothLeService.cursorSpeed = owner.cursorBar.getProgress() + 1;

        owner.dismiss();
    }
}
