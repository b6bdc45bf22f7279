/*
 * Click handler that opens the system device information screen on every tap, with no state checks
 * first.
 */
package com.qx.joymap;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class OpenDeviceInfoClickListener implements View.OnClickListener {
	final Test activity;

	OpenDeviceInfoClickListener(Test activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS));
	}
}
