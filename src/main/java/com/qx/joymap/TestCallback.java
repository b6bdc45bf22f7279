/*
 * StateListener bridge for Test. Status reads return the display rotation, and received byte
 * arrays go to the main handler as message 5.
 */
package com.qx.joymap;

import android.os.Message;

class TestCallback implements StateListener {
	final Test activity;

	TestCallback(Test activity) {
		this.activity = activity;
	}

	@Override
	public int readStatus() {
		return activity.getDisplayRotation(activity);
	}

	@Override
	public void onDataReceived(byte[] data) {
		Message msg = new Message();
		msg.what = 5;
		msg.obj = data;
		if (Test.handler != null)
		{
			Test.handler.sendMessage(msg);
		}
	}
}
