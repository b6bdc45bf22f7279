/*
 * Click handler that opens the system developer options screen on every tap, with no state checks
 * first.
 */
package com.qx.joymap;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class OpenDevSettingsClickListener implements View.OnClickListener {
	final Test activity;

	OpenDevSettingsClickListener(Test activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
	}
}
