package com.qx.joymap;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The service's handler for the cursor window: 3 shows it in the middle of the screen, 4 hides
 * it, 20001 moves it by arg1, arg2 scaled by the mouse settings and kept on the screen.
 */
class UiHandler extends Handler {
	final BluetoothLeService service;
	int cursorX = 0;
	int cursorY = 0;

	UiHandler(BluetoothLeService service, Looper looper) {
		super(looper);
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		MouseIconDialog window = BluetoothLeService.floatWindow;
		if (msg.what == 3 && window != null) {
			cursorX = BluetoothLeService.screenWidth / 2;
			cursorY = BluetoothLeService.screenHeight / 2;
			window.show();
			moveWindow(window);
		}
		if (msg.what == 4) {
			if (window != null) {
				window.dismiss();
			}
			service.keyChangeCount = 0;
		}
		if (msg.what == 20001 && window != null && window.isShowing()) {
			// At the first-run settings (speed 8, cursor 12) one unit of movement is one pixel.
			cursorX += msg.arg1 * BluetoothLeService.mouseSpeed * BluetoothLeService.cursorSpeed / 96;
			cursorY += msg.arg2 * BluetoothLeService.mouseSpeed * BluetoothLeService.cursorSpeed / 96;
			cursorX = Math.max(0, Math.min(cursorX, BluetoothLeService.screenWidth - 1));
			cursorY = Math.max(0, Math.min(cursorY, BluetoothLeService.screenHeight - 1));
			moveWindow(window);
		}
		super.handleMessage(msg);
	}

	private void moveWindow(MouseIconDialog window) {
		BluetoothLeService.windowParams.x = cursorX;
		BluetoothLeService.windowParams.y = cursorY;
		window.getWindow().setAttributes(BluetoothLeService.windowParams);
	}
}
