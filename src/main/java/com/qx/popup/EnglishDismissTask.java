package com.qx.popup;

/**
 * Closes the language popup, then asks it to refresh.
 */
class EnglishDismissTask implements Runnable {
    final EnglishClickListener owner;

    EnglishDismissTask(EnglishClickListener outer) {
        this.owner = outer;
    }

    public void run() {
        owner.owner.dismiss();
        owner.owner.sendRefreshMessage();
    }
}
