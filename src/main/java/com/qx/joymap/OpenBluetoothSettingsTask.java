/*
 * Delayed task that opens Bluetooth settings only if the BLE service is still not in connect state
 * 2 when the task runs.
 */
package com.qx.joymap;

import android.content.Intent;
import android.provider.Settings;

class OpenBluetoothSettingsTask implements Runnable {
	final BluetoothSettingsTouchListener owner;

	OpenBluetoothSettingsTask(BluetoothSettingsTouchListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		if (BluetoothLeService.connectState != 2) {
			owner.activity.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
		}
	}
}
