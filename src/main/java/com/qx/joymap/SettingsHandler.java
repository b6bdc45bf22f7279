/*
 * Runs KeyOverlayDialog's key setup on the handler thread: a what-1 message, acted on only while
 * overlayShown is 0, creates the key views and then places all keys.
 */
package com.qx.joymap;

import android.os.Handler;
import android.os.Message;

class SettingsHandler extends Handler
{
	
	final KeyOverlayDialog controller;

	SettingsHandler(KeyOverlayDialog controller)
	{
		this.controller=controller;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
			if (msg.what==1 && BluetoothLeService.overlayShown==0)	
			{
				controller.createKeyViews();			
				controller.placeAllKeys();								
			}
				
		super.handleMessage(msg);
	}

}
