package com.qx.joymap;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.os.Message;

import java.util.List;

/**
 * Takes the input-device profile proxy: the first connected input device is the pad, and GATT is
 * opened to it. Losing the proxy disconnects (arg1 13).
 */
class ProfileListener implements BluetoothProfile.ServiceListener {
	final BluetoothLeService service;

	ProfileListener(BluetoothLeService service) {
		this.service = service;
	}

	@Override
	public void onServiceConnected(int profile, BluetoothProfile proxy) {
		List<BluetoothDevice> devices = proxy.getConnectedDevices();
		if (!devices.isEmpty()) {
			BluetoothLeService.device = devices.get(0);
			service.connect(BluetoothLeService.device);
		}
	}

	@Override
	public void onServiceDisconnected(int profile) {
		Message message = new Message();
		message.arg1 = 13;
		if (BluetoothLeService.serviceHandler != null) {
			BluetoothLeService.serviceHandler.sendMessage(message);
		}
	}
}
