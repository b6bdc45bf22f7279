/*
 * Click listener that dismisses its SetupPopup; SetupPopup attaches it to the cancel button.
 */
package com.qx.joymap;

import android.view.View;

class SetupDismissListener implements View.OnClickListener {
    final SetupPopup popup;

    SetupDismissListener(SetupPopup popup) {
        this.popup = popup;
    }

    public void onClick(View view) {
        this.popup.dismiss();
    }
}
