package com.qx.popup;

/**
 * Keeps ActionPopup.shown false after any close of the window.
 */
class ResetShownCallback implements ActionDismissListener {
    final ActionPopup owner;

    ResetShownCallback(ActionPopup outer) {
        this.owner = outer;
    }

    @Override
    public void onDismissed() {
        owner.shown = false;
    }
}
