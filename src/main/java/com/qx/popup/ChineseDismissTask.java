package com.qx.popup;

/**
 * Closes the language popup, then asks it to refresh.
 */
class ChineseDismissTask implements Runnable {
    final ChineseClickListener owner;

    ChineseDismissTask(ChineseClickListener outer) {
        this.owner = outer;
    }

    public void run() {
        owner.owner.dismiss();
        owner.owner.sendRefreshMessage();
    }
}
