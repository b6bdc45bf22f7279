/*
 * On finger lift, sends BLE command 7 only when connect state is 2, senddata is supported and
 * pressCount is 0. Setting pressCount to 1 and overlayShown to 1 first means later taps send
 * nothing until pressCount is back to 0.
 */
package com.qx.joymap;

import android.view.MotionEvent;
import android.view.View;

class ToggleModeTouchListener implements View.OnTouchListener {
	final Test activity;

	ToggleModeTouchListener(Test activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_UP:
				if (BluetoothLeService.connectState == 2 && BluetoothLeService.senddataSupported==1 && BluetoothLeService.pressCount==0) {
					BluetoothLeService.overlayShown=1;
					BluetoothLeService.pressCount=1;
					activity.sendBleCommand(7);
				}
				break;
		}
		return true;
	}
}
