/*
 * Runs 2 s after code 16 while switched off. If switchOn is still 0, it shows the first hint on
 * the on/off button again. In every case it clears indicator1Busy so code 16 can schedule again.
 */
package com.qx.joymap;

class ResetIndicator1Task implements Runnable {
	final MessageHandler owner;

	ResetIndicator1Task(MessageHandler owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		if (Test.switchOn == 0 && Test.overlayHelper!=null) {
			Test.overlayHelper.dismiss();
			// Language 0 chooses by whether localeTag contains zh_CN, 1 forces the plain string,
			// and any other value uses the "e" string.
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
		owner.activity.indicator1Busy = 0;
	}
}
