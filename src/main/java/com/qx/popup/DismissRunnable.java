/*
 * Closes the language popup when the delayed post fires, then sends the refresh message through
 * the popup's sendRefreshMessage.
 */
package com.qx.popup;

class DismissRunnable implements Runnable {
    final LanguageChoiceListener owner;

    DismissRunnable(LanguageChoiceListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.dismiss();
        owner.owner.sendRefreshMessage();
    }
}
