/*
 * Cancels saving: closes the popup, resets BluetoothLeService's pressCount and overlayShown to 0,
 * and cancels and clears any open editorDialog.
 */
package com.qx.joymap;

import android.view.View;

class SaveCancelListener implements View.OnClickListener
{

	final SavePopup pp;

	SaveCancelListener(SavePopup pp)
	{
		this.pp=pp;
	}

	@Override
	public void onClick(View view) 
	{
		pp.dismiss();
		BluetoothLeService.pressCount=0;
		BluetoothLeService.overlayShown=0;
		if (BluetoothLeService.editorDialog != null) {
			BluetoothLeService.editorDialog.cancel();
			BluetoothLeService.editorDialog=null;
		}
	}
}
