package com.qx.joymap;

/**
 * The main screen's listener on the service: it tells the screen rotation and takes each frame.
 */
public interface StateListener {
	int readStatus();

	void onDataReceived(byte[] data);
}
