/*
 * On finger lift, when the BLE service is not in connect state 2, sets the activity's connState to
 * 1 and queues Bluetooth settings to open two seconds later.
 */
package com.qx.joymap;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

class BluetoothSettingsTouchListener implements View.OnTouchListener {
	final Test activity;

	BluetoothSettingsTouchListener(Test activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;

			case MotionEvent.ACTION_UP:
				if (BluetoothLeService.connectState != 2) {
					activity.connState = 1;
					// The task checks the state again when it runs, so a connection made during
					// the delay skips the jump.
					new Handler().postDelayed(new OpenBluetoothSettingsTask(this), 2000);
				}
				break;
		}
		return true;
	}
}
