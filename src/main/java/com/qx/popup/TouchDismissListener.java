package com.qx.popup;

import android.view.View;

/**
 * Closes the popup on a touch outside it and consumes that event; other touches pass through.
 */
class TouchDismissListener implements View.OnTouchListener {
    final BasePopup owner;

    TouchDismissListener(BasePopup outer) {
        this.owner = outer;
    }

    public boolean onTouch(android.view.View v, android.view.MotionEvent event) {
        if (event.getAction() == android.view.MotionEvent.ACTION_OUTSIDE) {
            owner.popup.dismiss();
            return true;
        }
        return false;
    }
}
