/*
 * Updates the firmware screen's views from the messages it receives, acting directly on
 * UpdateFirmwareActivity's package-private fields. Because it reaches into those fields, it must
 * stay in the same package as that activity. Messages with any `what` value other than 0 or 1 are
 * ignored.
 */
package com.qx.joymap.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.qx.joymap.R;

class FirmwareHandler extends Handler {
    final UpdateFirmwareActivity activity;

    FirmwareHandler(UpdateFirmwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Marks a check as finished with nothing to install: the update button is disabled and
            // greyed, the progress row is hidden, and the "none" row is shown.
            case 0: {
                activity.updateButton.setEnabled(false);
                activity.updateButton.setTextColor(activity.getResources().getColor(R.color.btn_enclick_text_color));
                activity.progressLayout.setVisibility(View.GONE);
                activity.noUpdateLayout.setVisibility(View.VISIBLE);
                break;
            }
            // Re-enables the update button and gives it the active blue text colour.
            case 1: {
                activity.updateButton.setEnabled(true);
                activity.updateButton.setTextColor(activity.getResources().getColor(R.color.title_blue));
                break;
            }
        }
    }
}
