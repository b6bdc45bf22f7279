package com.qx.popup;

/**
 * Auto-hide: goes through ActionPopup.dismiss, so shown is cleared too.
 */
class DelayedHideRunnable implements Runnable {
    final ActionPopup owner;

    DelayedHideRunnable(ActionPopup outer) {
        this.owner = outer;
    }

    public void run() {
        owner.dismiss();
    }
}
