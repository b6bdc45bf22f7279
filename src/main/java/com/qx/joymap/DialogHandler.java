/*
 * Handler bound to a MouseIconDialog; it passes every message to the base Handler and acts on none
 * of them.
 */
package com.qx.joymap;

import android.os.Handler;
import android.os.Message;

class DialogHandler extends Handler
{
	
	final MouseIconDialog dialog;

	DialogHandler(MouseIconDialog dialog)
	{
		this.dialog=dialog;	
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		super.handleMessage(msg);
	}
	


}
