package com.qx.joymap;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The read thread: reads the remote flags, then handles each frame that GattCallback posts to the
 * service's handler on this thread's own looper.
 */
class ReadRunnable implements Runnable, Handler.Callback {
	final BluetoothLeService service;

	ReadRunnable(BluetoothLeService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.loadRemotePrefs();
		Looper.prepare();
		service.handler = new Handler(Looper.myLooper(), this);
		Looper.loop();
	}

	@Override
	public boolean handleMessage(Message msg) {
		byte[] data = msg.getData().getByteArray("send");
		if (data == null) {
			return false;
		}
		if (BluetoothLeService.stateListener != null) {
			service.screenRotation = BluetoothLeService.stateListener.readStatus();
			BluetoothLeService.stateListener.onDataReceived(data);
		}
		if (BluetoothLeService.dataListener != null) {
			BluetoothLeService.dataListener.onData(data);
		}
		BluetoothLeService.callHandlePacket(service, data);
		if (BluetoothLeService.overlayShown == 0) {
			BluetoothLeService.callHandleKeyReport(service, data);
			BluetoothLeService.callLogTouchData(service, data);
		}
		return true;
	}
}
