/*
 * Handles the save popup's yes button by passing the typed name and the orientation mode to
 * saveProfile, then acting on the returned code. Codes 0, 1 and 2 close the popup and show their
 * matching message, and 4 only closes it. Any other code clears the status text, sends message 1,
 * and ends editing the same way the cancel button does.
 */
package com.qx.joymap;

import android.view.View;

class SaveConfirmListener implements View.OnClickListener
{
	final SavePopup pp;
	/**
	 * Orientation captured when the popup was built; it is not read again at click time.
	 */
	private final int mode;

	SaveConfirmListener(SavePopup pp, int mode)
	{
		this.pp=pp;
		this.mode=mode;
	}

	@Override
	public void onClick(View view) 
	{	
		int code=pp.controller.saveProfile(mode, pp.editText.getText().toString());

		if (code==0)
		{
			pp.dismiss();
			// Same language choice as DeletePopup: mode 0 picks by whether localeTag contains
			// zh_CN, mode 1 uses the unsuffixed strings, and other values use the strings ending
			// in e.
			if (pp.controller.languageMode==0)
			{
				if (pp.controller.localeTag.contains("zh_CN")) pp.controller.showMessage(pp.controller.context.getString(R.string.op22));
				else pp.controller.showMessage(pp.controller.context.getString(R.string.op22e));
			}
			
			else if (pp.controller.languageMode==1)		
				{	
					pp.controller.showMessage(pp.controller.context.getString(R.string.op22));
				}
				
				else		
				{	
					pp.controller.showMessage(pp.controller.context.getString(R.string.op22e));
				}
		}
		
		else if (1==code)
		{
			pp.dismiss();
			if (pp.controller.languageMode==0)
			{
				if (pp.controller.localeTag.contains("zh_CN")) pp.controller.showMessage(pp.controller.context.getString(R.string.op23));
				else pp.controller.showMessage(pp.controller.context.getString(R.string.op23e));
			}
			
			else if (pp.controller.languageMode==1)		
				{	
					pp.controller.showMessage(pp.controller.context.getString(R.string.op23));
				}
				
				else		
				{	
					pp.controller.showMessage(pp.controller.context.getString(R.string.op23e));
				}
			
		}
		
		else if (2==code)
		{
			pp.dismiss();
			if (pp.controller.languageMode==0)
			{
				if (pp.controller.localeTag.contains("zh_CN")) pp.controller.showMessage(pp.controller.context.getString(R.string.op24));
				else pp.controller.showMessage(pp.controller.context.getString(R.string.op24e));
			}
			
			else if (pp.controller.languageMode==1)		
				{	
					pp.controller.showMessage(pp.controller.context.getString(R.string.op24));
				}
				
				else		
				{	
					pp.controller.showMessage(pp.controller.context.getString(R.string.op24e));
				}
			
		}
		
		else if (4==code)
		{
			pp.dismiss();
		}
		
		else 
		{
			pp.controller.statusText.setText("");
			pp.controller.sendMessage(1);
			pp.dismiss();
			// Same reset as SaveCancelListener; with overlayShown at 0, MainHandler stops acting
			// on what 2 and 3 messages.
			BluetoothLeService.pressCount=0;
			BluetoothLeService.overlayShown=0;
			if (BluetoothLeService.editorDialog != null) {
				BluetoothLeService.editorDialog.cancel();
				BluetoothLeService.editorDialog=null;
			}
		}
	}
}
