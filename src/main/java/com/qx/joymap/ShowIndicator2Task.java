/*
 * Runs 500 ms after code 12. If connected is still 0, it closes the overlay, sets the second hint
 * title for the chosen language and toggles it on the connect button.
 */
package com.qx.joymap;

class ShowIndicator2Task implements Runnable {
	final MessageHandler owner;

	ShowIndicator2Task(MessageHandler owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		if (Test.connected==0 && Test.overlayHelper!=null) {
			Test.overlayHelper.dismiss();
			if (Test.language==0) {
				if (owner.activity.localeTag.contains("zh_CN")) {
					Test.overlayHelper.setTitle(owner.activity.getString(R.string.indicator2));
				} else {
					Test.overlayHelper.setTitle(owner.activity.getString(R.string.indicator2e));
				}
			} else if (Test.language==1) {
				Test.overlayHelper.setTitle(owner.activity.getString(R.string.indicator2));
			} else {
				Test.overlayHelper.setTitle(owner.activity.getString(R.string.indicator2e));
			}
			Test.overlayHelper.toggle(owner.activity.connButton);
			// Setting the step to 0 means a later sequence run in the connected state starts from
			// its first hint.
			com.qx.joymap.Test.indicatorStep=0;
		}
	}
}
