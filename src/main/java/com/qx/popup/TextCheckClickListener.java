package com.qx.popup;

import android.os.Message;
import android.view.View;

import com.qx.joymap.Test;

/**
 * Clicking the title sends a message to Test.handler for two known titles, then always closes the
 * menu.
 */
class TextCheckClickListener implements View.OnClickListener {
    final MenuPopup owner;

    TextCheckClickListener(MenuPopup outer) {
        this.owner = outer;
    }

    public void onClick(View v) {
        // The cast assumes the title was set from a plain String; a styled CharSequence would fail
        // here.
        String text = (String) owner.titleText.getText();

        if (text != null) {
            // what=9 for "developer options" or the other literal. Both checks can fire for one
            // title.
            if (text.contains("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0461\ufffd\ufffd") || text.contains("developer options")) {
                if (Test.handler != null) {
                    Message msg = new Message();
                    msg.what = 9;
                    Test.handler.sendMessage(msg);
                }
            }

            // what=8 for "connect gamepad" or the other literal.
            if (text.contains("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u05b1\ufffd") || text.contains("connect gamepad")) {
                if (Test.handler != null) {
                    Message msg = new Message();
                    msg.what = 8;
                    Test.handler.sendMessage(msg);
                }
            }
        }

        owner.dismiss();
    }
}
