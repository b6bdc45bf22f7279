/*
 * Runs JoyMapDialog's work on the handler thread. While overlayShown is 1, what 2 applies
 * key-state bytes and what 3 removes the slot views and then restores the slots. What 5 calls
 * hideSystemUi whatever overlayShown is.
 */
package com.qx.joymap;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler
{
	final JoyMapDialog controller;

	MainHandler(JoyMapDialog controller)
	{
		this.controller=controller;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		if (msg.what==2 && BluetoothLeService.overlayShown==1) controller.applyKeyStates((byte[])msg.obj);
		if (msg.what==3 && BluetoothLeService.overlayShown==1)
			{
				controller.removeSlotViews();
				controller.restoreSlots();
			}
		if (msg.what==4) 
			{
			}
		if (msg.what==5) controller.hideSystemUi();
	
		super.handleMessage(msg);

	}
}
