/*
 * Runs 2 s after code 16 while disconnected. If connected is still 0, it shows the second hint on
 * the connect button again. In every case it clears indicator2Busy so code 16 can schedule again.
 */
package com.qx.joymap;

class ResetIndicator2Task implements Runnable {
	final MessageHandler owner;

	ResetIndicator2Task(MessageHandler owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		if (Test.connected == 0 && Test.overlayHelper!=null) {
			Test.overlayHelper.dismiss();
			// Language 0 chooses by whether localeTag contains zh_CN, 1 forces the plain string,
			// and any other value uses the "e" string.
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
		owner.activity.indicator2Busy = 0;
	}
}
