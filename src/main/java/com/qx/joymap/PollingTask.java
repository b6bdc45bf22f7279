/*
 * Worker loop that posts message 1 to the main handler every 500 ms while the activity's running
 * flag stays true.
 */
package com.qx.joymap;

import android.os.Message;
import android.os.SystemClock;

class PollingTask implements Runnable {
	final Test activity;

	PollingTask(Test activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (activity.running) {
			Message msg = new Message();
			msg.what = 1;
			if (Test.handler != null)
			{
				Test.handler.sendMessage(msg);
			}
			SystemClock.sleep(500);
		}
	}
}
