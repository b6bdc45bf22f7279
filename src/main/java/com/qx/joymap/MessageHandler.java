/*
 * Main-thread dispatcher for Test, where each message code drives one UI step. The steps include
 * refreshing the shortcut grid, redrawing status icons, showing firmware text, opening system
 * settings, restarting the activity and scheduling the overlay hint tasks. Codes 1 and 16 hold
 * most of the logic: they compare the shared switch and connection flags to choose one of three
 * hint stages. The posted tasks receive this handler and reach the activity through its activity
 * field.
 */
package com.qx.joymap;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;

class MessageHandler extends Handler {
	final Test activity;

	MessageHandler(Test activity,Looper mainLooper) {
		super(mainLooper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 8001) {
			activity.appAdapter.setItems(activity.checkedApps);
		}

		// PollingTask sends code 1 every 500 ms. A hint code (11, 12 or 13) is queued only when
		// switchOn or connected differs from the previous poll. For example, switchOn staying at 1
		// while connected goes from 0 to 1 sends 13 once.
		if (msg.what == 1) {
			activity.updateConnIcon();
			activity.updateOnOffIcon();
			if(Test.prevSwitchOn!=Test.switchOn || Test.prevConnected!=Test.connected) {
				if (Test.switchOn == 0) {
					Message msg1 = new Message();

					msg1.what = 11;
					if (Test.handler != null) {
						Test.handler.sendMessage(msg1);
					}
				}
				if (Test.switchOn == 1 && Test.connected == 0) {
					Message msg2 = new Message();

					msg2.what = 12;
					if (Test.handler != null) {
						Test.handler.sendMessage(msg2);
					}
				}
				if (Test.switchOn == 1 && Test.connected == 1) {
					Message msg3 = new Message();

					msg3.what = 13;
					if (Test.handler != null) {
						Test.handler.sendMessage(msg3);
					}
				}
			}
			// Saved after every poll, so the next poll compares against this state.
			Test.prevSwitchOn=Test.switchOn;
			Test.prevConnected=Test.connected;
		}
		if (msg.what == 2) {
			activity.connState = 0;
		}
		if (msg.what == 5) {
			// Code 5 carries the raw bytes from TestCallback.onDataReceived.
			activity.updateKeyStates((byte[])msg.obj);
		}
		if (msg.what == 6 && BluetoothLeService.firmwareRevision!=null) {

			int idx;
			// Revisions with a colon show their second colon-separated field. Others are looked up
			// by index, and -1 shows UNKNOWN.
			if(BluetoothLeService.firmwareRevision.contains(":"))
			{
				String revision = BluetoothLeService.firmwareRevision;
				if (revision!= null) {
					String[] parts = revision.split(":");
					// For example, "A:B:C" shows "HW:B".
					activity.hwText.setText("HW:" + parts[1]);
				}
			}
			else
			{
				// indexOfHwCode gives a position into hwNames, or -1 when no entry matches.
				idx = activity.indexOfHwCode(BluetoothLeService.firmwareRevision);
				if (-1!=idx) {

					activity.hwText.setText("HW:" + activity.hwNames[idx]);
				} else {
					activity.hwText.setText("HW:" + "UNKNOWN");
				}
			}
		}
		if (msg.what == 7) {
			// Clearing the revision makes code 6 do nothing until a new revision is set.
			BluetoothLeService.firmwareRevision=null;
			activity.hwText.setText("");
		}
		if (msg.what == 8) {
			activity.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
		}
		if (msg.what == 9) {
			// Developer settings open only when devSettingsFlag returns 4.
			if(activity.devSettingsFlag() == 4) {
				activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
			}
		}
		if (msg.what == 10) {
			if (null!=activity.bleService) {
				// Sends the coordinate (128, 128) three times from a worker thread, not the main
				// thread.
				new TapRepeatThread(this).start();
			}
		}
		if (msg.what == 11) {
			// Codes 11 to 13 show one stage's hint after 500 ms. Each task checks the flags again
			// when it runs.
			new Handler().postDelayed(new ShowIndicator1Task(this), 500);
		}
		if (msg.what == 12) {
			new Handler().postDelayed(new ShowIndicator2Task(this), 500);
		}
		if (msg.what == 13) {
			new Handler().postDelayed(new ShowIndicator3Task(this), 500);
		}

		if (msg.what == 15) {
			activity.restartTo(activity, Test.class);
		}
		if (msg.what == 16) {
			// Code 16 schedules another hint 2 s later. The busy flag is set here and cleared by
			// the task, so repeated 16s cannot stack tasks while one is pending.
			if (Test.switchOn==0 && activity.indicator1Busy==0) {
				activity.indicator1Busy=1;
				Handler indicatorHandler = new Handler(getLooper());
				indicatorHandler.postDelayed(new ResetIndicator1Task(this), 2000);
			}
			if (Test.switchOn==1 && Test.connected==0 && activity.indicator2Busy==0) {
				activity.indicator2Busy = 1;
				Handler indicatorHandler = new Handler(getLooper());
				indicatorHandler.postDelayed(new ResetIndicator2Task(this), 2000);
			}
			if (Test.switchOn==1 && Test.connected==1 && activity.indicator3Busy==0) {
				activity.indicator3Busy = 1;
				// Step 3 wraps to 0, so the sequence task starts again from its first hint.
				if (com.qx.joymap.Test.indicatorStep==3) {
					com.qx.joymap.Test.indicatorStep=0;
				}
				Handler indicatorHandler = new Handler(getLooper());
				indicatorHandler.postDelayed(new ShowIndicator3SequenceTask(this), 2000);
			}
		}
		super.handleMessage(msg);
	}
}
