/*
 * Callback interface that takes a single int value through accept.
 */
package com.qx.joymap;

public interface ValueListener {
	void accept(int value);
}
