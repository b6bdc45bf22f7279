/*
 * Runs 500 ms after code 13. If switchOn and connected are both still 1, it shows hint 3 on the
 * on/off button and adds one to Test.indicatorStep. Starting from 0, that leaves step 1, so the
 * next sequence run shows hint 7.
 */
package com.qx.joymap;

class ShowIndicator3Task implements Runnable {
	final MessageHandler owner;

	ShowIndicator3Task(MessageHandler owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		if (Test.switchOn==1 && Test.connected==1 && Test.overlayHelper!=null) {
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
	}
}
