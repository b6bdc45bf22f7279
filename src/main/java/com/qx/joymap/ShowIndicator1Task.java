/*
 * Runs 500 ms after code 11. If switchOn is still 0, it closes the overlay, sets the first hint
 * title for the chosen language and toggles it on the on/off button.
 */
package com.qx.joymap;

class ShowIndicator1Task implements Runnable {
	final MessageHandler owner;

	ShowIndicator1Task(MessageHandler owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		if (Test.switchOn==0 && Test.overlayHelper!=null) {
			Test.overlayHelper.dismiss();
			if (Test.language==0) {
				if (owner.activity.localeTag.contains("zh_CN")) {
					Test.overlayHelper.setTitle(owner.activity.getString(R.string.indicator1));
				} else {
					Test.overlayHelper.setTitle(owner.activity.getString(R.string.indicator1e));
				}
			} else if (Test.language==1) {
				Test.overlayHelper.setTitle(owner.activity.getString(R.string.indicator1));
			} else {
				Test.overlayHelper.setTitle(owner.activity.getString(R.string.indicator1e));
			}
			Test.overlayHelper.toggle(owner.activity.onOffButton);
			// Setting the step to 0 means a later sequence run in the connected state starts from
			// its first hint.
			com.qx.joymap.Test.indicatorStep=0;
		}
	}
}
