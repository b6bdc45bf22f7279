package com.qx.joymap;

/**
 * The write thread: probes the touch bridge and, once it answers, sends it the screen size.
 */
class WriteRunnable implements Runnable {
	final BluetoothLeService service;

	WriteRunnable(BluetoothLeService service) {
		this.service = service;
	}

	@Override
	public void run() {
		while (true) {
			service.checkSendSupport();
			service.sendScreenSize();
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
