/*
 * Runs 100 ms after a finger lift on the hint area. If connected is still 0, it sets the second
 * hint title for the chosen language and calls toggle with the connect button, without closing the
 * overlay first.
 */
package com.qx.joymap;

class TouchIndicator2Task implements Runnable {
	final IndicatorTouchListener owner;

	TouchIndicator2Task(IndicatorTouchListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		if (Test.connected==0 && Test.overlayHelper!=null) {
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
		}
	}
}
