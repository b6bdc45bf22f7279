package com.qx.joymap;

/**
 * The key-mapping editor's listener on the service: it takes each frame.
 */
public interface DataListener {
	void onData(byte[] data);
}
