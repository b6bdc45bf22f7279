/*
 * Click handler that sends every tap on its view to the activity's overlay permission check.
 */
package com.qx.joymap;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	final Test activity;

	ActionClickListener(Test activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.checkOverlayPermission();
	}
}
