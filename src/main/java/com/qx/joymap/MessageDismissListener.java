/*
 * Click listener that dismisses the MessagePopup it holds; MessagePopup attaches it to its confirm
 * button.
 */
package com.qx.joymap;

import android.view.View;

class MessageDismissListener implements View.OnClickListener {
    final MessagePopup popup;

    MessageDismissListener(MessagePopup popup) {
        this.popup = popup;
    }

    public void onClick(View view) {
        this.popup.dismiss();
    }
}
