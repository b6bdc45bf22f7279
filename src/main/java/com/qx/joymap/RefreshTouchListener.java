package com.qx.joymap;

import android.view.MotionEvent;
import android.view.View;

class RefreshTouchListener implements View.OnTouchListener {
	final Test activity;

	RefreshTouchListener(Test activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_UP:
				// The menu opens on release only while connectState is 2. Other states ignore the
				// touch.
				if (BluetoothLeService.connectState == 2) {
					activity.showMenuPopup();
				}
				break;
		}
		return true;
	}
}
