/*
 * Runs 100 ms after a finger lift on the hint area. If switchOn is still 0, it sets the first hint
 * title for the chosen language and calls toggle with the on/off button, without closing the
 * overlay first.
 */
package com.qx.joymap;

class TouchIndicator1Task implements Runnable {
	final IndicatorTouchListener owner;

	TouchIndicator1Task(IndicatorTouchListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		if (Test.switchOn==0 && Test.overlayHelper!=null) {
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
		}
	}
}
