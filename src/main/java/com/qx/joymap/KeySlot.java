package com.qx.joymap;

/**
 * The service's record of one slot: its kind, label, position, value and extra fields. -1 and "-1"
 * mark an unset slot.
 */
public class KeySlot {
	int kind;
	String label;
	int x;
	int y;
	String value;
	String paramA;
	String paramB;
	String paramC;
	String paramD;
	final BluetoothLeService service;

	KeySlot(BluetoothLeService service) {
		this.service = service;
	}
}
