/*
 * Forwards each received byte array to JoyMapDialog's shared handler as a what-2 message, so it is
 * handled on that handler's thread.
 */
package com.qx.joymap;

import android.os.Message;

class BluetoothDataListener implements DataListener
{
	final JoyMapDialog controller;

	BluetoothDataListener(JoyMapDialog controller)
	{
		this.controller=controller;
	}
	
	@Override
	public void onData(byte[] bytes)		
	{ 
		Message m=new Message();
		m.what=2;
		m.obj=bytes;
		JoyMapDialog.messageHandler.sendMessage(m);
	}

}
