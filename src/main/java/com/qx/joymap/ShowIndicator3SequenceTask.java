/*
 * Runs 2 s after code 16 while switched on and connected. It moves through two hints tracked in
 * Test.indicatorStep. Step 0 shows hint 3 on the on/off button, and step 1 shows hint 7 on the
 * setup button. Each shown hint adds one to the step, and any other step value shows nothing.
 */
package com.qx.joymap;

class ShowIndicator3SequenceTask implements Runnable {
	final MessageHandler owner;

	ShowIndicator3SequenceTask(MessageHandler owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		// The first stage needs both flags at 1 and step 0. Example: step 0 shows hint 3 and
		// becomes 1.
		if (Test.switchOn==1 && Test.connected==1 && com.qx.joymap.Test.indicatorStep==0) {
			if (Test.overlayHelper!=null) {
				Test.overlayHelper.dismiss();
				if (Test.language==0) {
					if (owner.activity.localeTag.contains("zh_CN")) {
						Test.overlayHelper.setTitle(owner.activity.getString(R.string.indicator3));
					} else {
						Test.overlayHelper.setTitle(owner.activity.getString(R.string.indicator3e));
					}
				} else if (Test.language==1) {
					Test.overlayHelper.setTitle(owner.activity.getString(R.string.indicator3));
				} else {
					Test.overlayHelper.setTitle(owner.activity.getString(R.string.indicator3e));
				}
				Test.overlayHelper.toggle(owner.activity.onOffButton);
				com.qx.joymap.Test.indicatorStep++;
			}
		} else if (Test.switchOn==1 && Test.connected==1 && com.qx.joymap.Test.indicatorStep==1) {
			if (Test.overlayHelper!=null) {
				Test.overlayHelper.dismiss();
				if (Test.language==0) {
					if (owner.activity.localeTag.contains("zh_CN")) {
						Test.overlayHelper.setTitle(owner.activity.getString(R.string.indicator7));
					} else {
						Test.overlayHelper.setTitle(owner.activity.getString(R.string.indicator7e));
					}
				} else if (Test.language==1) {
					Test.overlayHelper.setTitle(owner.activity.getString(R.string.indicator7));
				} else {
					Test.overlayHelper.setTitle(owner.activity.getString(R.string.indicator7e));
				}
				Test.overlayHelper.toggle(owner.activity.setupButton);
				com.qx.joymap.Test.indicatorStep++;
			}
		}
		// Cleared on every path, including when nothing was shown, so the next code 16 can post
		// again.
		owner.activity.indicator3Busy = 0;
	}
}
