package com.qx.popup;

/**
 * Auto-hide: goes through ActionPopup.dismiss, so shown is cleared too.
 */
class DelayedHideTask implements Runnable {
    final ActionPopup owner;

    DelayedHideTask(ActionPopup outer) {
        this.owner = outer;
    }

    public void run() {
        owner.dismiss();
    }
}
