/*
 * Worker thread that calls the BLE service's onCoordinate with (128, 128) three times, 20 ms
 * apart.
 */
package com.qx.joymap;

import android.os.SystemClock;

class TapRepeatThread extends Thread {
	final MessageHandler handler;

	TapRepeatThread(MessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		for (int i = 0; i < 3; i++) {
			handler.activity.bleService.onCoordinate(128, 128);
			SystemClock.sleep(20);
		}
	}
}
