/*
 * Loads the "bridge" native library once, when the class is first used, and exposes its senddata
 * call.
 */
package com.qx.joymap;

public final class NativeInterface {
	static {
		System.loadLibrary("bridge");
	}

	public static native int senddata(int code, int x, int y, int id);
}
