package com.qx.joymap;

/**
 * Runs after service discovery, one GATT operation at a time: notifications on the control
 * characteristic, the handshake challenge, then the firmware revision read.
 */
class DiscoveryTask implements Runnable {
	final BluetoothLeService service;

	DiscoveryTask(BluetoothLeService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.setNotifyEnabled(BluetoothLeService.serviceUuid, BluetoothLeService.controlUuid, true);
		pause();
		service.initAuthKey();
		service.writeCharacteristic(BluetoothLeService.serviceUuid, BluetoothLeService.commandUuid, service.authBytes);
		pause();
		service.readDeviceInfo();
	}

	private void pause() {
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
